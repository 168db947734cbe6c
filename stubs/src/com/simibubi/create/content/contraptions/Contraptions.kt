// Stand-in for Create's contraptions: the structure, its entities and the handlers that find and ray-trace them.
package com.simibubi.create.content.contraptions

import com.jozufozu.flywheel.util.transform.TransformStack
import com.simibubi.create.content.contraptions.behaviour.MovementContext
import com.simibubi.create.foundation.utility.Couple
import com.simibubi.create.foundation.utility.VecHelper
import net.minecraft.*
import com.simibubi.create.foundation.utility.WorldAttached
import org.apache.commons.lang3.tuple.MutablePair
import java.lang.ref.WeakReference
import java.util.UUID

open class Contraption {
    lateinit var entity: AbstractContraptionEntity
    val blocks = HashMap<class_2338, class_3499.class_3501>()
    val actors = ArrayList<MutablePair<class_3499.class_3501, MovementContext>>()
    val seats = ArrayList<class_2338>()
    val seatMapping = HashMap<UUID, Int>()

    fun getActorAt(pos: class_2338) = actors.firstOrNull { it.left.field_15597 == pos }
    fun getRenderedBlocks(): Collection<class_3499.class_3501> = blocks.values
}

abstract class AbstractContraptionEntity(level: class_1937, @JvmField val contraption: Contraption) : class_1297(level) {
    var rotationState = ContraptionRotationState(0f)
    val anchorVec get() = pos

    init {
        contraption.entity = this
        ContraptionHandler.loadedContraptions[level][method_5628()] = WeakReference(this)
    }

    /**
     * partialTicks is ignored and only the current yaw is applied; Create uses it to interpolate
     * the rotation.
     */
    fun toGlobalVector(local: class_243, partialTicks: Float) =
        anchorVec.method_1019(VecHelper.rotate(local.method_1031(-.5, -.5, -.5), rotationState.yRotation.toDouble(), class_2350.class_2351.field_11052)).method_1031(.5, .5, .5)

    fun toLocalVector(global: class_243, partialTicks: Float) =
        VecHelper.rotate(global.method_1020(anchorVec).method_1031(-.5, -.5, -.5), -rotationState.yRotation.toDouble(), class_2350.class_2351.field_11052).method_1031(.5, .5, .5)

    fun addSittingPassenger(passenger: class_1297, seatIndex: Int) {
        passenger.vehicle = this
        contraption.seatMapping[passenger.method_5667()] = seatIndex
    }

    /**
     * Does nothing here, unlike Create's contraption entity, which moves and ticks its
     * contraption.
     */
    override fun tick() {}

    class ContraptionRotationState(val yRotation: Float)
}

open class OrientedContraptionEntity(level: class_1937, contraption: Contraption) : AbstractContraptionEntity(level, contraption) {
    fun applyLocalTransforms(matrixStack: class_4587, partialTicks: Float) {
        TransformStack.cast(matrixStack).nudge(method_5628()).centre().rotateY(rotationState.yRotation.toDouble()).unCentre()
    }
}

object ContraptionHandler {
    @JvmField val loadedContraptions = WorldAttached { HashMap<Int, WeakReference<AbstractContraptionEntity>>() }
}

object ContraptionHandlerClient {
    @JvmStatic fun getRayInputs(player: class_746): Couple<class_243> =
        Couple.create(player.pos, player.pos.method_1031(player.facing.x * 5.0, player.facing.y * 5.0, player.facing.z * 5.0))

    /**
     * Samples 101 points and reports the first occupied cell with an up face; Create ray-traces
     * the block shapes and reports the face that was hit.
     */
    @JvmStatic fun rayTraceContraption(origin: class_243, target: class_243, entity: AbstractContraptionEntity): class_3965? {
        val from = entity.toLocalVector(origin, 1f)
        val to = entity.toLocalVector(target, 1f)
        for (i in 0..100) {
            val p = from.method_1031((to.field_1352 - from.field_1352) * i / 100, (to.field_1351 - from.field_1351) * i / 100, (to.field_1350 - from.field_1350) * i / 100)
            val pos = class_2338(Math.floor(p.field_1352).toInt(), Math.floor(p.field_1351).toInt(), Math.floor(p.field_1350).toInt())
            if (pos in entity.contraption.blocks) return class_3965(p, class_2350.field_11036, pos)
        }
        return null
    }
}
