/*
 * Adds per-entity state to Create's AbstractContraptionEntity and exposes it through
 * AbstractContraptionEntityDuck. A HEAD hook on tick saves the rotation state as it stood before
 * this tick's update, so code running during the tick can compare it with the current state. The
 * shadow ship id is stored only when the Kotlin logic's setter approves it. The propagator list is
 * handed out by reference, so callers change it in place.
 */
package org.alrolio.create_interactive.mixin;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import net.minecraft.class_2338;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.alrolio.create_interactive.mixin_logic.MixinAbstractContraptionEntityLogic;
import org.alrolio.create_interactive.mixinducks.AbstractContraptionEntityDuck;

@Mixin(AbstractContraptionEntity.class)
public abstract class MixinAbstractContraptionEntity implements AbstractContraptionEntityDuck {
    /**
     * Null means no ship is linked, and the duck getter returns it unchanged.
     */
    @Unique
    private Long shadowShipId = null;

    @Unique
    private final List<Pair<class_2338, class_2338>> propagators = new ArrayList<>();

    /**
     * The initial value, built from 0f, answers reads made before the first tick runs.
     */
    @Unique
    private AbstractContraptionEntity.ContraptionRotationState prevTickRotationState =
        new AbstractContraptionEntity.ContraptionRotationState(0f);

    @Inject(method = "tick", at = @At("HEAD"))
    private void preTick(CallbackInfo ci) {
        prevTickRotationState = AbstractContraptionEntity.class.cast(this).getRotationState();
    }

    @Override
    public void ci$setShadowShipId(Long shipId) {
        // A false result keeps the previous id, whether that is a ship id or null.
        if (MixinAbstractContraptionEntityLogic.INSTANCE.setShadowShipId$create_interactive(
            AbstractContraptionEntity.class.cast(this), shipId)) {
            shadowShipId = shipId;
        }
    }

    @NotNull
    @Override
    public List<Pair<class_2338, class_2338>> ci$getPropagators() {
        return propagators;
    }

    @Nullable
    @Override
    public Long ci$getShadowShipId() {
        return shadowShipId;
    }

    @NotNull
    @Override
    public AbstractContraptionEntity.ContraptionRotationState ci$getPrevTickRotationState() {
        return prevTickRotationState;
    }
}
