/*
 * Links ship ids to Create contraption entities and answers queries that cross that link.
 * linkShipToContraptionEntity writes into one of two maps, chosen by the entity level's field_9236
 * flag, and the lookups read from the map picked by the caller's flag. getActorAtPos chains the
 * pieces together. It finds the ship that manages a world position, then the entity linked to that
 * ship. It then moves the position into the contraption's frame, measured from the ship's
 * chunk-claim center, and asks the contraption for the actor there.
 */
package org.alrolio.create_interactive

import com.simibubi.create.content.contraptions.AbstractContraptionEntity
import com.simibubi.create.content.contraptions.Contraption
import com.simibubi.create.content.contraptions.behaviour.MovementContext
import com.simibubi.create.content.trains.entity.CarriageContraptionEntity
import java.lang.ref.WeakReference
import net.minecraft.class_1937
import net.minecraft.class_2338
import net.minecraft.class_3499
import org.apache.commons.lang3.tuple.Pair
import org.joml.Quaterniondc
import org.joml.Vector3dc
import org.joml.Vector3ic
import org.alrolio.core.api.ships.Ship
import org.alrolio.create_interactive.mixinducks.AbstractContraptionEntityDuck
import org.alrolio.create_interactive.mixinducks.ContraptionDuck
import org.alrolio.mod.common.getShipManagingPos
import org.alrolio.mod.common.shipObjectWorld
import org.alrolio.mod.common.util.toBlockPos

object CreateInteractiveUtil {
    /**
     * There is one map per side, so a client entity and a server entity for the same ship id in
     * one process don't overwrite each other. The values are weak references, so once an entity is
     * collected, get() yields null even though its map entry stays.
     */
    val shipIdToContraptionEntityServer = HashMap<Long, WeakReference<AbstractContraptionEntity>>()
    val shipIdToContraptionEntityClient = HashMap<Long, WeakReference<AbstractContraptionEntity>>()

    /**
     * The target pose for teleportShipToPosRot: a position, a rotation and a single scale factor,
     * passed straight to teleportShip.
     */
    data class ContraptionPosRot(val pos: Vector3dc, val rot: Quaterniondc, val scale: Double)

    private fun shipIdToContraptionEntity(isClientSide: Boolean) =
        if (isClientSide) shipIdToContraptionEntityClient else shipIdToContraptionEntityServer

    fun linkShipToContraptionEntity(shipId: Long, entity: AbstractContraptionEntity) {
        // Linking an id again replaces the earlier entry, so a ship maps to at most one entity on
        // each side.
        shipIdToContraptionEntity(entity.field_6002.field_9236)[shipId] = WeakReference(entity)
    }

    /**
     * Returns null when the id was never linked on that side or the linked entity has already been
     * collected.
     */
    fun getContraptionEntityForShip(shipId: Long, isClientSide: Boolean): AbstractContraptionEntity? =
        shipIdToContraptionEntity(isClientSide)[shipId]?.get()

    /**
     * This is the block that getActorAtPos treats as the contraption's local origin.
     */
    fun getChunkClaimCenterPos(ship: Ship, level: class_1937): Vector3ic =
        ship.chunkClaim.getCenterBlockCoordinates(level.method_31607(), level.method_31600())

    fun teleportShipToPosRot(posRot: ContraptionPosRot, ship: Ship, level: class_1937) {
        level.shipObjectWorld.teleportShip(ship, posRot.pos, posRot.rot, posRot.scale)
    }

    fun isTrainDerailed(carriageEntity: CarriageContraptionEntity): Boolean = carriageEntity.carriage.train.derailed

    /**
     * Returns null when no ship manages pos or no entity is linked to that ship on this side.
     * Example: world pos (1005, 64, 2003) on a ship whose claim center is (1000, 64, 2000) looks
     * up the actor at local (5, 0, 3).
     */
    fun getActorAtPos(level: class_1937, pos: class_2338): Pair<class_3499.class_3501, MovementContext>? {
        val ship = level.getShipManagingPos(pos) ?: return null
        val contraptionEntity = getContraptionEntityForShip(ship.id, level.field_9236) ?: return null
        val relativePos = pos.method_10059(getChunkClaimCenterPos(ship, level).toBlockPos())
        // The cast relies on the ContraptionDuck mixin being applied to every Contraption.
        return (contraptionEntity.contraption as ContraptionDuck).`ci$getActorAtPos`(relativePos)
    }

    /**
     * Returns false when the entity has no shadow ship id, or when no ship with that id is loaded
     * in the entity's level.
     */
    fun doesContraptionHaveShipLoaded(contraption: Contraption): Boolean {
        val entity = contraption.entity
        val shipId = (entity as AbstractContraptionEntityDuck).`ci$getShadowShipId`() ?: return false
        return entity.field_6002.shipObjectWorld.loadedShips.getById(shipId) != null
    }
}
