/*
 * Chooses the track axis nearest to a look vector, with ship support. When a ship manages the
 * position, the world-space look vector is rotated into the ship's frame, the same frame as the
 * axes the block reports, before the unchanged selection runs. Otherwise the vector is used as
 * given.
 */
package org.alrolio.create_interactive.mixin_logic

import com.simibubi.create.content.trains.track.ITrackBlock
import com.simibubi.create.foundation.utility.Iterate
import com.simibubi.create.foundation.utility.Pair
import net.minecraft.class_1922
import net.minecraft.class_1937
import net.minecraft.class_2338
import net.minecraft.class_2350
import net.minecraft.class_243
import net.minecraft.class_2680
import org.alrolio.core.api.ships.ClientShip
import org.alrolio.mod.common.getShipManagingPos
import org.alrolio.mod.common.util.toJOML
import org.alrolio.mod.common.util.toMinecraft

object MixinITrackBlockLogic {

    // Transforms lookVec into ship-local space before running the axis selection
    internal fun overwriteGetNearestTrackAxis(
        trackBlock: ITrackBlock,
        world: class_1922,
        pos: class_2338,
        state: class_2680,
        lookVec: class_243
    ): Pair<class_243, class_2350.class_2352?> {


        // basically we want to take `lookVec` and transform it to be relative with the local ship
        // lookVec is unfortunately in world coordinates

        val ship = (world as? class_1937).getShipManagingPos(pos) ?: return originalGetNearestTrackAxis(
            trackBlock,
            world,
            pos,
            state,
            lookVec
        )

        // Client ships use their render transform so the chosen axis matches what is drawn.
        val shipTransform = if (ship is ClientShip) ship.renderTransform else ship.transform

        val rotMatrix = shipTransform.shipToWorldRotation
        // Applies the inverse of the ship-to-world rotation. For a ship turned 90 degrees about Y,
        // a world look vector is turned back 90 degrees before comparison.
        val lookVecLoc = rotMatrix.transformInverse(lookVec.toJOML()).toMinecraft()

        return originalGetNearestTrackAxis(trackBlock, world, pos, state, lookVecLoc)
    }

    // Picks the track axis closest to lookVec and the matching axis direction
    private fun originalGetNearestTrackAxis(
        trackBlock: ITrackBlock,
        world: class_1922,
        pos: class_2338,
        state: class_2680,
        lookVec: class_243
    ): Pair<class_243, class_2350.class_2352?> {
        // getTrackAxes must return at least one axis; otherwise bestAxis stays null and the !!
        // below throws.
        var bestAxis: class_243? = null
        var bestDiff = Double.MAX_VALUE
        for (axis in trackBlock.getTrackAxes(world, pos, state)) {
            for (i in Iterate.positiveAndNegative) {
                val diff = axis.method_1029().method_1022(lookVec.method_1021(i.toDouble()))
                // A strict greater-than skips a candidate, so an equal diff replaces the best and
                // the later candidate wins ties.
                if (diff > bestDiff) {
                    continue
                }

                bestAxis = axis
                bestDiff = diff
            }
        }

        // The sign of method_1026 between lookVec and the axis scaled by (1, 0, 1) and passed to
        // method_1029 picks field_11056 when negative, else field_11060.
        val reverse =
            if (lookVec.method_1026(bestAxis!!.method_18805(1.0, 0.0, 1.0).method_1029()) < 0) class_2350.class_2352.field_11056 else class_2350.class_2352.field_11060

        return Pair.of(bestAxis, reverse)
    }
}
