/*
 * Gives read access to CarriageBogey's yaw and pitch LerpedFloat fields. Mixin generates both
 * getters.
 */
package org.alrolio.create_interactive.mixin;

import com.simibubi.create.content.trains.entity.CarriageBogey;
import com.simibubi.create.foundation.utility.animation.LerpedFloat;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(CarriageBogey.class)
public interface CarriageBogeyAccessor {
    @Accessor("yaw")
    LerpedFloat getYaw();

    @Accessor("pitch")
    LerpedFloat getPitch();
}
