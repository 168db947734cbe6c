/*
 * Redirects seating and fall bouncing for seats that belong to a contraption's shadow ship, so
 * that passengers end up on the contraption entity.
 */
package org.alrolio.create_interactive.mixin_logic

import com.simibubi.create.content.contraptions.AbstractContraptionEntity
import net.minecraft.class_1297
import net.minecraft.class_1922
import net.minecraft.class_1937
import net.minecraft.class_2338
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo
import org.alrolio.create_interactive.CreateInteractiveUtil
import org.alrolio.mod.common.getShipManagingPos
import org.alrolio.mod.common.util.toBlockPos

object MixinSeatBlockLogic {
    // Sitting on a seat of a contraption's ship seats the entity on the contraption itself
    internal fun preSitDown(world: class_1937, pos: class_2338, entity: class_1297, ci: CallbackInfo) {
        val ship = world.getShipManagingPos(pos) ?: return
        val contraptionEntity = CreateInteractiveUtil.getContraptionEntityForShip(ship.id, world.field_9236) ?: return
        // Contraption seat positions are relative to the ship's chunk-claim centre, so the world
        // position is made relative to that centre before the lookup.
        val relativePos = pos.method_10059(CreateInteractiveUtil.getChunkClaimCenterPos(ship, world).toBlockPos())
        val contraption = contraptionEntity.contraption
        val seatIndex = contraption.seats.indexOf(relativePos)
        // A seat index already present in seatMapping is occupied, so no second entity is seated
        // there.
        if (seatIndex != -1 && !contraption.seatMapping.containsValue(seatIndex)) {
            contraptionEntity.addSittingPassenger(entity, seatIndex)
        }
        // The call is cancelled even when no free seat matched, so a seat on a linked ship never
        // seats entities by itself.
        ci.cancel()
    }

    // Riders of a contraption don't bounce on its seats
    internal fun preUpdateEntityAfterFallOn(reader: class_1922, entity: class_1297, ci: CallbackInfo) {
        if (entity.method_5854() is AbstractContraptionEntity) ci.cancel()
    }
}
