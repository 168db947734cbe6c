/*
 * Gives write access to CarriageSyncData's fallbackLocations, a Pair of a class_243 and a Couple
 * of them. Mixin generates the setter.
 */
package org.alrolio.create_interactive.mixin;

import com.simibubi.create.content.trains.entity.CarriageSyncData;
import com.simibubi.create.foundation.utility.Couple;
import com.simibubi.create.foundation.utility.Pair;

import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(CarriageSyncData.class)
public interface CarriageSyncDataAccessor {
    @Accessor("fallbackLocations")
    void setFallbackLocations(Pair<class_243, Couple<class_243>> fallbackLocations);
}
