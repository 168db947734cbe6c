/*
 * Runs after a server tick. It first drops dead ship-to-entity links, then, level by level, pushes
 * each live linked entity's position and yaw onto its ship.
 */
package org.alrolio.create_interactive.mixin_logic

import net.minecraft.class_3218
import org.joml.Quaterniond
import org.alrolio.create_interactive.CreateInteractiveUtil
import org.alrolio.mod.common.shipObjectWorld
import org.alrolio.mod.common.util.toJOML

object MixinMinecraftServerLogic {
    // Moves each shadow ship to the pose of its contraption entity
    fun postTick(levels: Iterable<class_3218>) {
        val links = CreateInteractiveUtil.shipIdToContraptionEntityServer
        // A cleared weak reference also counts as dead, through the true default.
        links.values.removeIf { it.get()?.method_31481() ?: true }
        for (level in levels) {
            for ((shipId, entityReference) in links) {
                val entity = entityReference.get() ?: continue
                if (entity.field_6002 != level) continue
                val ship = level.shipObjectWorld.allShips.getById(shipId) ?: continue
                // Only yaw is carried over, converted from degrees to radians, and the scale stays
                // 1. A yRotation of 90 sends the ship's +x axis to world -z.
                val rot = Quaterniond().rotationY(Math.toRadians(entity.rotationState.yRotation.toDouble()))
                CreateInteractiveUtil.teleportShipToPosRot(
                    CreateInteractiveUtil.ContraptionPosRot(entity.method_19538().toJOML(), rot, 1.0), ship, level
                )
            }
        }
    }
}
