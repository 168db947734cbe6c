/*
 * Propagates a block change at a ship-managed position into the Create contraption linked to that
 * ship, and when field_9236 is set, may drop the block entity from Flywheel instancing.
 * postSetBlockState finds the ship, resolves its contraption entity through a weak-reference map
 * keyed by ship id, rebases the position on the ship's chunk claim center, then writes the block
 * via ContraptionDuck.
 */
package org.alrolio.create_interactive.mixin_logic

import com.jozufozu.flywheel.backend.Backend
import com.jozufozu.flywheel.backend.instancing.InstancedRenderDispatcher
import com.simibubi.create.content.trains.entity.CarriageContraptionEntity
import net.minecraft.class_1937
import net.minecraft.class_2338
import net.minecraft.class_2586
import net.minecraft.class_2680
import net.minecraft.class_3499
import org.alrolio.create_interactive.CreateInteractiveUtil
import org.alrolio.create_interactive.mixin_logic.client.MixinInstanceManagerLogic
import org.alrolio.create_interactive.mixinducks.ContraptionDuck
import org.alrolio.mod.common.getShipManagingPos
import org.alrolio.mod.common.util.toBlockPos

object MixinLevelChunkLogic {
    // Mirrors a block change inside a ship into the contraption(s) linked to that ship
    internal fun postSetBlockState(
        level: class_1937,
        pos: class_2338,
        state: class_2680?,
        blockEntities: Map<class_2338, class_2586>
    ) {
        // Each lookup returns early, so a position with no ship, no registered contraption or a
        // cleared weak reference changes nothing.
        val ship = level.getShipManagingPos(pos) ?: return
        val contraptionEntityWeakReference = (if (level.field_9236) {
            CreateInteractiveUtil.shipIdToContraptionEntityClient
        } else {
            CreateInteractiveUtil.shipIdToContraptionEntityServer
        })[ship.id] ?: return

        val contraptionEntity = contraptionEntityWeakReference.get() ?: return

        val shipCenter = CreateInteractiveUtil.getChunkClaimCenterPos(ship, level)
        // relativePos keys both ci$setBlock and the info record, so the contraption stores the
        // block relative to the claim center.
        val relativePos = pos.method_10059(shipCenter.toBlockPos())

        // With no block entity here, the info carries null instead of block entity data.
        val blockEntityAtPos = blockEntities[pos]

        val info = class_3499.class_3501(
            relativePos,
            state,
            blockEntityAtPos?.method_38242()
        )

        // A carriage can have several present entities, each with its own contraption, so every
        // one receives the same block.
        if (contraptionEntity is CarriageContraptionEntity) {
            contraptionEntity.carriage.forEachPresentEntity {
                (it.contraption as ContraptionDuck).`ci$setBlock`(
                    relativePos,
                    info
                )
            }
        } else {
            (contraptionEntity.contraption as ContraptionDuck).`ci$setBlock`(
                relativePos,
                info
            )
        }

        // Removal happens only when field_9236 is set, the Flywheel backend is on and
        // shouldRemoveBlockEntityInShip accepts this block entity.
        if (level.field_9236) {
            if (Backend.isOn()) {
                if (blockEntityAtPos != null) {
                    if (MixinInstanceManagerLogic.shouldRemoveBlockEntityInShip(blockEntityAtPos)) {
                        InstancedRenderDispatcher.getBlockEntities(level).remove(blockEntityAtPos)
                    }
                }
            }
        }
    }
}
