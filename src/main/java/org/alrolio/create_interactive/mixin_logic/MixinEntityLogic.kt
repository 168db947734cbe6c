package org.alrolio.create_interactive.mixin_logic

import com.simibubi.create.content.contraptions.AbstractContraptionEntity
import com.simibubi.create.content.trains.entity.CarriageContraptionEntity
import net.minecraft.class_1297
import net.minecraft.class_3218
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo
import org.alrolio.create_interactive.mixinducks.AbstractContraptionEntityDuck
import org.alrolio.mod.common.shipObjectWorld

object MixinEntityLogic {

    /**
     * Carriage entities are excluded, so discarding one leaves its shadow ship in place.
     */
    internal fun postDiscard(entity: class_1297) {
        if (entity !is AbstractContraptionEntity || entity is CarriageContraptionEntity) return

        val entityDuck = entity as AbstractContraptionEntityDuck

        // This part ensures that, if a contraption is discarded, the ship it was controlling is deleted too
        val shipId = entityDuck.`ci$getShadowShipId`() ?: return

        // This only happens server side
        val world = entity.field_6002 as? class_3218 ?: return
        val shipWorld = world.shipObjectWorld

        // Delete the ship with the same shadow ID
        val ship = shipWorld.allShips.getById(shipId) ?: return
        // An ID with no matching ship returns before this point.
        shipWorld.deleteShip(ship)
    }

    /**
     * Unlike postDiscard, this applies to carriage entities too.
     */
    internal fun preOutOfWorld(entity: class_1297, ci: CallbackInfo) {
        if (entity !is AbstractContraptionEntity) return

        val shipId = (entity as AbstractContraptionEntityDuck).`ci$getShadowShipId`()
        if (shipId != null) {
            // This entity has a `parent ship`, dont kill it when it goes out of the world
            ci.cancel()
        }
    }
}
