/*
 * Lets carriages be cast to this interface to ask whether a carriage entity controls a given,
 * possibly null, shadow ship id.
 */
package org.alrolio.create_interactive.mixinducks;

import com.simibubi.create.content.trains.entity.CarriageContraptionEntity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CarriageDuck {

    boolean ci$doesCarriageEntityControlShip(@NotNull CarriageContraptionEntity entity, @Nullable Long shadowShipId);
}
