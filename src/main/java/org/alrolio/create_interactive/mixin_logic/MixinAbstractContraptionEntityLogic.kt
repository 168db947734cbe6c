package org.alrolio.create_interactive.mixin_logic

import com.simibubi.create.content.contraptions.AbstractContraptionEntity
import com.simibubi.create.content.trains.entity.CarriageContraptionEntity
import org.alrolio.create_interactive.CreateInteractiveUtil
import org.alrolio.create_interactive.mixinducks.CarriageDuck

object MixinAbstractContraptionEntityLogic {
    // Links the ship to the entity; a carriage entity whose carriage doesn't control that ship keeps its old one
    internal fun setShadowShipId(entity: AbstractContraptionEntity, shipId: Long?): Boolean {
        // A false result tells the caller the id was refused and nothing was linked.
        if (entity is CarriageContraptionEntity &&
            !(entity.carriage as CarriageDuck).`ci$doesCarriageEntityControlShip`(entity, shipId)
        ) return false
        // A null id passes the check and returns true, but links nothing.
        if (shipId != null) CreateInteractiveUtil.linkShipToContraptionEntity(shipId, entity)
        return true
    }
}
