// Stand-in for Create's mechanical bearing: block, block entity, and the stabilised bearing as an actor.
package com.simibubi.create.content.contraptions.bearing

import com.simibubi.create.content.contraptions.behaviour.MovementBehaviour
import com.simibubi.create.content.contraptions.behaviour.MovementContext
import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock
import com.simibubi.create.content.kinetics.base.KineticBlockEntity
import net.minecraft.*

open class MechanicalBearingBlock(properties: class_4970.class_2251) : DirectionalKineticBlock(properties) {
    override fun hasShaftTowards(world: class_4538?, pos: class_2338?, state: class_2680?, face: class_2350?) = face == state!!.method_11654(FACING).method_10153()
}

open class MechanicalBearingBlockEntity(type: class_2591<*>, pos: class_2338, state: class_2680) : KineticBlockEntity(type, pos, state) {
    var angle = 0f
    /**
     * Returns the stored angle whatever partialTicks is; Create's bearing advances it by its
     * angular speed.
     */
    fun getInterpolatedAngle(partialTicks: Float) = angle
}

class StabilizedBearingMovementBehaviour : MovementBehaviour {
    companion object {
        @JvmStatic fun getCounterRotationAngle(context: MovementContext, facing: class_2350, partialTicks: Float): Float {
            val angle = if (facing.axis == class_2350.class_2351.field_11052) context.contraption.entity.rotationState.yRotation else 0f
            return if (facing.method_10171() == class_2350.class_2352.field_11056) -angle else angle
        }
    }
}
