/*
 * Declares extra methods for contraption entities: a nullable shadow ship id with its setter, a
 * non-null list of block-position pairs, and the rotation state from the previous tick.
 */
package org.alrolio.create_interactive.mixinducks;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;

import java.util.List;

import kotlin.Pair;

import net.minecraft.class_2338;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AbstractContraptionEntityDuck {

    void ci$setShadowShipId(Long shipId);

    @NotNull
    List<Pair<class_2338, class_2338>> ci$getPropagators();

    @Nullable
    Long ci$getShadowShipId();

    @NotNull
    AbstractContraptionEntity.ContraptionRotationState ci$getPrevTickRotationState();
}
