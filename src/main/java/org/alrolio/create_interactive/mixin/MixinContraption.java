/*
 * Implements ContraptionDuck on Create's Contraption, so other code can read actors by
 * contraption-local position, set blocks, and track which actor positions changed.
 * MixinContraptionLogic.setBlock fills changedActors. Callers drain it through ci$getChangedActors
 * and ci$clearChangedActors, and the getter returns the live set, not a copy. Actor lookups go
 * straight to Contraption.getActorAt.
 */
package org.alrolio.create_interactive.mixin;

import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_2338;
import net.minecraft.class_3499;

import org.apache.commons.lang3.tuple.Pair;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.alrolio.create_interactive.mixin_logic.MixinContraptionLogic;
import org.alrolio.create_interactive.mixinducks.ContraptionDuck;

@Mixin(Contraption.class)
public class MixinContraption implements ContraptionDuck {
    @Unique
    private final Set<class_2338> changedActors = new HashSet<>();

    @Override
    public void ci$setBlock(@NotNull class_2338 pos, @NotNull class_3499.class_3501 info) {
        // The logic receives the set so it can record positions as part of the block change.
        MixinContraptionLogic.INSTANCE.setBlock$create_interactive(Contraption.class.cast(this), pos, info, changedActors);
    }

    @Override
    public boolean ci$hasActorAtPos(@NotNull class_2338 pos) {
        // True when getActorAt finds an actor at this contraption-local position.
        return Contraption.class.cast(this).getActorAt(pos) != null;
    }

    @Override
    public boolean ci$hasBogeyAtPos(@NotNull class_2338 pos) {
        return MixinContraptionLogic.INSTANCE.hasBogeyAtPos$create_interactive(Contraption.class.cast(this), pos);
    }

    @Nullable
    @Override
    public Pair<class_3499.class_3501, MovementContext> ci$getActorAtPos(@NotNull class_2338 pos) {
        return Contraption.class.cast(this).getActorAt(pos);
    }

    @NotNull
    @Override
    public Collection<class_2338> ci$getChangedActors() {
        return changedActors;
    }

    @Override
    public void ci$clearChangedActors() {
        changedActors.clear();
    }
}
