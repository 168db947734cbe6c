// Stand-in for Create's contraptions: the structure, its entities and the handlers that find and ray-trace them.
package com.simibubi.create.content.contraptions

import com.jozufozu.flywheel.util.transform.TransformStack
import com.simibubi.create.content.contraptions.behaviour.MovementContext
import com.simibubi.create.foundation.utility.Couple
import net.minecraft.class_1297
import net.minecraft.class_1937
import net.minecraft.class_2338
import net.minecraft.class_2350
import net.minecraft.class_243
import net.minecraft.class_3499
import net.minecraft.class_3965
import net.minecraft.class_4587
import net.minecraft.class_746
import com.simibubi.create.foundation.utility.WorldAttached
import org.apache.commons.lang3.tuple.MutablePair
import org.joml.Quaternionf
import org.joml.Vector3f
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
    var rotationState = ContraptionRotationState(0f, 0f, 0f)
    val anchorVec get() = pos

    init {
        contraption.entity = this
        ContraptionHandler.loadedContraptions[level][method_5628()] = WeakReference(this)
    }

    fun rotation(): Quaternionf = Quaternionf().rotationXYZ(
        Math.toRadians(rotationState.xRotation.toDouble()).toFloat(), Math.toRadians(rotationState.yRotation.toDouble()).toFloat(), Math.toRadians(rotationState.zRotation.toDouble()).toFloat())

    fun toGlobalVector(local: class_243, partialTicks: Float) = rotation().transform(Vector3f(local.field_1352.toFloat() - .5f, local.field_1351.toFloat() - .5f, local.field_1350.toFloat() - .5f))
        .let { anchorVec.method_1031(it.x + .5, it.y + .5, it.z + .5) }

    fun toLocalVector(global: class_243, partialTicks: Float) = rotation().transformInverse(Vector3f((global.field_1352 - anchorVec.field_1352 - .5).toFloat(), (global.field_1351 - anchorVec.field_1351 - .5).toFloat(), (global.field_1350 - anchorVec.field_1350 - .5).toFloat()))
        .let { class_243(it.x + .5, it.y + .5, it.z + .5) }

    fun addSittingPassenger(passenger: class_1297, seatIndex: Int) {
        passenger.vehicle = this
        contraption.seatMapping[passenger.method_5667()] = seatIndex
    }

    override fun tick() {}

    class ContraptionRotationState(val xRotation: Float, val yRotation: Float, val zRotation: Float)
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
