/*
 * Gives each Create Carriage a shadow ship id and the dimension of that ship, and hands both to
 * MixinCarriageLogic. The logic gets the current values plus setter lambdas, so it decides when
 * the carriage's fields change. The lambdas return Unit.INSTANCE because they implement Kotlin
 * function types. After manageEntities, the logic can update only the dimension.
 */
package org.alrolio.create_interactive.mixin;

import com.simibubi.create.content.trains.entity.Carriage;
import com.simibubi.create.content.trains.entity.CarriageContraptionEntity;

import kotlin.Unit;

import net.minecraft.class_1937;
import net.minecraft.class_5321;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.alrolio.create_interactive.mixin_logic.MixinCarriageLogic;
import org.alrolio.create_interactive.mixinducks.CarriageDuck;

@Mixin(Carriage.class)
public class MixinCarriage implements CarriageDuck {
    @Unique
    private Long shadowShipId = null;

    @Unique
    private class_5321<class_1937> shipDimension = null;

    @Override
    public boolean ci$doesCarriageEntityControlShip(@NotNull CarriageContraptionEntity entity, @Nullable Long newShadowShipId) {
        return MixinCarriageLogic.INSTANCE.doesCarriageEntityControlShip$create_interactive(
            entity, newShadowShipId, shipDimension, shadowShipId,
            id -> {
                shadowShipId = id;
                return Unit.INSTANCE;
            },
            dimension -> {
                shipDimension = dimension;
                return Unit.INSTANCE;
            });
    }

    /**
     * Runs after Create's own entity management, so the logic sees the carriage's entities as that
     * step left them.
     */
    @Inject(method = "manageEntities", at = @At("RETURN"))
    private void postManageEntities(class_1937 level, CallbackInfo ci) {
        MixinCarriageLogic.INSTANCE.postManageEntities$create_interactive(
            level, shadowShipId, shipDimension, Carriage.class.cast(this).getEntities(),
            dimension -> {
                shipDimension = dimension;
                return Unit.INSTANCE;
            });
    }
}
