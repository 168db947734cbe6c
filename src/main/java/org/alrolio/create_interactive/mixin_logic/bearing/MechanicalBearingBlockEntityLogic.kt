/*
 * Replaces a mechanical bearing's interpolated angle with the counter-rotation angle of the actor
 * found at the bearing's own position. The returned value is set only when that angle is nonzero.
 * In every other case the return value is left untouched.
 */
package org.alrolio.create_interactive.mixin_logic.bearing

import com.simibubi.create.content.contraptions.bearing.MechanicalBearingBlockEntity
import com.simibubi.create.foundation.utility.AnimationTickHolder

import net.minecraft.class_2350
import net.minecraft.class_2741

import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable
import org.alrolio.create_interactive.CreateInteractiveUtil
import org.alrolio.create_interactive.mixin.bearing.StabilizedBearingMovementBehaviourAccessor

object MechanicalBearingBlockEntityLogic {

    /**
     * Uses the counter-rotation angle of the actor at this bearing's position when that angle isn't zero.
     */
    internal fun preGetInterpolatedAngle(be: MechanicalBearingBlockEntity, cir: CallbackInfoReturnable<Float>) {
        // The lookup uses the block entity's world and position, and the !! assertion throws if
        // the world is null.
        val info = CreateInteractiveUtil.getActorAtPos(be.method_10997()!!, be.method_11016())
        if (info != null) {
            val value = info.right!!
            val state = value.state

            val facing: class_2350 = state.method_11654(class_2741.field_12525)
            val partialTicks: Float = AnimationTickHolder.getPartialTicks()
            // The angle is computed from the facing read from the actor's block state and the
            // current partial tick.
            val stabAngle = StabilizedBearingMovementBehaviourAccessor.invokeGetCounterRotationAngle(value, facing, partialTicks)
            if (stabAngle != 0.0f) {
                cir.returnValue = stabAngle
            }
        }
    }
}
