/*
 * Changes how a gantry carriage block entity initializes when its position is managed by a ship.
 * It first finds the ship, then that ship's contraption entity, then the ship's chunk-claim
 * center. If the entity is a gantry contraption and the block's relative position equals
 * class_2338.field_10980, only the KineticBlockEntity initialize runs, and the carriage's own is
 * cancelled. In every other case the carriage initializes normally.
 */
package org.alrolio.create_interactive.mixin.gantry;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.gantry.GantryCarriageBlockEntity;
import com.simibubi.create.content.contraptions.gantry.GantryContraptionEntity;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import net.minecraft.class_2338;
import net.minecraft.class_2591;
import net.minecraft.class_2680;

import org.joml.Vector3ic;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.alrolio.core.api.ships.Ship;
import org.alrolio.create_interactive.CreateInteractiveUtil;
import org.alrolio.mod.common.VSGameUtilsKt;
import org.alrolio.mod.common.util.VectorConversionsMCKt;

@Mixin(GantryCarriageBlockEntity.class)
public abstract class MixinGantryCarriageBlockEntity extends KineticBlockEntity {
    public MixinGantryCarriageBlockEntity(
        final class_2591<?> typeIn,
        final class_2338 pos,
        final class_2680 state
    ) {
        super(typeIn, pos, state);
    }

    @Inject(
        method = "initialize",
        at = @At("HEAD"),
        remap = false,
        cancellable = true
    )
    private void preInitialize(final CallbackInfo ci) {
        final Ship ship = VSGameUtilsKt.getShipManagingPos(field_11863, field_11867);
        // Blocks not managed by any ship fall through to the normal initialize.
        if (ship == null) {
            return;
        }

        AbstractContraptionEntity contraptionEntity = CreateInteractiveUtil.INSTANCE.getContraptionEntityForShip(
            ship.getId(), field_11863.field_9236);
        if (contraptionEntity != null) {
            if (contraptionEntity instanceof GantryContraptionEntity) {
                final Vector3ic shipCenter = CreateInteractiveUtil.INSTANCE.getChunkClaimCenterPos(
                    ship, field_11863);

                // The relative position comes from this block's position and the claim center.
                // Only a carriage at that single offset takes the shortcut below.
                final class_2338 relativePos = method_11016().method_10059(VectorConversionsMCKt.toBlockPos(shipCenter));
                if (relativePos.equals(class_2338.field_10980)) {
                    // super here resolves to KineticBlockEntity, so the base setup still runs.
                    // Cancelling afterwards keeps the carriage's own initialize body from also
                    // running.
                    super.initialize();
                    ci.cancel();
                }
            }
        }
    }
}
