/*
 * Exposes StabilizedBearingMovementBehaviour's static getCounterRotationAngle, which takes a
 * movement context, a facing and partial ticks. Mixin generates the invoker body in place of the
 * throw.
 */
package org.alrolio.create_interactive.mixin.bearing;

import com.simibubi.create.content.contraptions.bearing.StabilizedBearingMovementBehaviour;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;

import net.minecraft.class_2350;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(StabilizedBearingMovementBehaviour.class)
public interface StabilizedBearingMovementBehaviourAccessor {
    @Invoker("getCounterRotationAngle")
    static float invokeGetCounterRotationAngle(MovementContext context, class_2350 facing, float partialTicks) {
        throw new AssertionError();
    }
}
