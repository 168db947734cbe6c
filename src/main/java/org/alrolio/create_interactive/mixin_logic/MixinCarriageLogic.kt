package org.alrolio.create_interactive.mixin_logic

import com.simibubi.create.content.trains.entity.Carriage
import com.simibubi.create.content.trains.entity.CarriageContraptionEntity
import net.minecraft.class_1937
import net.minecraft.class_3218
import net.minecraft.class_5321
import org.joml.Quaterniond
import org.alrolio.create_interactive.CreateInteractiveUtil
import org.alrolio.create_interactive.mixinducks.AbstractContraptionEntityDuck
import org.alrolio.mod.common.shipObjectWorld
import org.alrolio.mod.common.util.toJOML

object MixinCarriageLogic {

    /**
     * Stores the shadow ship ID whenever one is given. It reports control only when the ship
     * dimension is unset, in which case it is claimed here, or when it equals the entity's current
     * dimension. A null ID returns false and calls neither setter.
     */
    internal fun doesCarriageEntityControlShip(
        entity: CarriageContraptionEntity,
        newShadowShipId: Long?,
        shipDimension: class_5321<class_1937>?,
        oldShadowShipId: Long?,
        setShipShadow: (newShadowShipId: Long) -> Unit,
        setShipDimension: (dimension: class_5321<class_1937>) -> Unit
    ): Boolean {
        if (newShadowShipId == null) return false

        setShipShadow(newShadowShipId)

        if (shipDimension == null) {
            // The shipDimension isn't currently set
            setShipDimension(entity.field_6002.method_27983())
            return true
        } else {
            // Make sure that the dimension we're in is this ship's dimension
            return shipDimension == entity.field_6002.method_27983()
        }
    }

    internal fun postManageEntities(
        level: class_1937,
        shadowShipId: Long?,
        shipDimension: class_5321<class_1937>?,
        entities: Map<class_5321<class_1937>, Carriage.DimensionalCarriageEntity>,
        setShipDimension: (class_5321<class_1937>) -> Unit
    ) {
        // This runs only when field_9236 is false, a shadow ship exists, and the recorded
        // dimension is not a key of entities. A null shipDimension also counts as missing.
        if (!level.field_9236 && shadowShipId != null && !entities.containsKey(shipDimension)) {
            // Need to hold the contraption on the ship, so go find the contraption and look at its dimension
            for ((dimension, dimensionalCarriageEntity) in entities) {
                val actualEntity =
                    dimensionalCarriageEntity.entity.get()

                // The first dimension with a live entity becomes the ship dimension, and that
                // entity takes over the shadow ship ID.
                if (actualEntity != null) {
                    setShipDimension(dimension)

                    (actualEntity as AbstractContraptionEntityDuck).`ci$setShadowShipId`(shadowShipId)
                    return
                }
            }

            // If we reach here, then we've lost track of the carriage entity.

            // We need to find one of the entities it belongs to. Just going to select the first one.
            val (dimension, dimensionalCarriageEntity) = entities.iterator().next()

            // The dimension is set before the ship lookup, so it changes even when no ship has
            // this ID.
            setShipDimension(dimension)

            // Teleport the ship into this dimension
            val shipWorld = (level as class_3218).shipObjectWorld
            val ship = shipWorld.allShips.getById(shadowShipId) ?: return
            val pos = dimensionalCarriageEntity.positionAnchor.toJOML()
            val rot = Quaterniond()
            // The target uses the carriage's position anchor, the identity rotation and a scale of
            // 1.0.
            val containedPosRot = CreateInteractiveUtil.ContraptionPosRot(pos, rot, 1.0)

            // Teleport SHIP to posRot
            val destinationWorld = level.method_8503().method_3847(dimension)!!
            CreateInteractiveUtil.teleportShipToPosRot(containedPosRot, ship, destinationWorld)
        }
    }
}
