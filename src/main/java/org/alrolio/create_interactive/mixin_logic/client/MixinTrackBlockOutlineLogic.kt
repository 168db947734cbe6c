/*
 * Keeps the hovered track-point selection aligned with ships. When the selection lies on a client
 * ship, its direction is rotated by the ship's render rotation into world space.
 */
package org.alrolio.create_interactive.mixin_logic.client

import com.simibubi.create.content.trains.track.TrackBlockOutline

import org.alrolio.core.api.ships.ClientShip
import org.alrolio.create_interactive.mixin.TrackBlockOutlineAccessor
import org.alrolio.mod.common.getShipManagingPos
import org.alrolio.mod.common.util.toJOML
import org.alrolio.mod.common.util.toMinecraft

object MixinTrackBlockOutlineLogic {
    /**
     * Rotate the selection angle by the ship rotation when it's over a ship.
     */
    fun postClientTick() {
        val lookingAt = TrackBlockOutlineAccessor.getResult() ?: return
        val world = lookingAt.blockEntity().method_10997()

        val shipAtPos = world.getShipManagingPos(lookingAt.blockEntity().method_11016()) ?: return

        // Only client ships are rotated; with any other ship the selection stays as it is.
        if (shipAtPos !is ClientShip) return

        val newDirection = lookingAt.direction().toJOML().rotate(shipAtPos.renderTransform.shipToWorldRotation)

        // A new selection is stored with every field copied except the rotated direction.
        TrackBlockOutlineAccessor.setResult(
            TrackBlockOutline.BezierPointSelection(
                lookingAt.blockEntity(),
                lookingAt.loc(),
                lookingAt.vec(),
                lookingAt.angles(),
                newDirection.toMinecraft()
            )
        )
    }
}
