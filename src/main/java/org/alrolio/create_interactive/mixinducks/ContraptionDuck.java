/*
 * Declares position-based queries and edits for a contraption. These cover setting block info at a
 * position, checking for an actor or bogey there, and fetching an actor's block info with its
 * movement context.
 */
package org.alrolio.create_interactive.mixinducks;

import com.simibubi.create.content.contraptions.behaviour.MovementContext;

import java.util.Collection;

import net.minecraft.class_2338;
import net.minecraft.class_3499;

import org.apache.commons.lang3.tuple.Pair;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ContraptionDuck {

    void ci$setBlock(@NotNull class_2338 pos, @NotNull class_3499.class_3501 info);

    boolean ci$hasActorAtPos(@NotNull class_2338 pos);

    boolean ci$hasBogeyAtPos(@NotNull class_2338 pos);

    /**
     * Returns null when no actor is at the given position.
     */
    @Nullable
    Pair<class_3499.class_3501, MovementContext> ci$getActorAtPos(@NotNull class_2338 pos);

    /**
     * Never null. ci$clearChangedActors is the separate call for emptying these positions.
     */
    @NotNull
    Collection<class_2338> ci$getChangedActors();

    void ci$clearChangedActors();
}
