/*
 * Finds the ship that controls a contraption entity by looking up its stored shadow ship id among
 * all ships of the entity's level. The result is null when no id is stored or no ship has that id.
 */
package org.alrolio.create_interactive.mixin_logic

import com.simibubi.create.content.contraptions.AbstractContraptionEntity
import org.alrolio.core.api.ships.Ship
import org.alrolio.create_interactive.mixinducks.AbstractContraptionEntityDuck
import org.alrolio.mod.common.shipObjectWorld

object MixinOrientedContraptionEntityLogic {
    internal fun getControllingShip(entity: AbstractContraptionEntity): Ship? {
        val shipId = (entity as AbstractContraptionEntityDuck).`ci$getShadowShipId`() ?: return null
        return entity.field_6002.shipObjectWorld.allShips.getById(shipId)
    }
}
