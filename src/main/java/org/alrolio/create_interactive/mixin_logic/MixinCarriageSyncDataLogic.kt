/*
 * Two hooks for Create's carriage sync data. preUpdateFallbackLocations runs before the fallback
 * location update and cancels it when the dimensional carriage entity has any null rotation
 * anchor. redirectGetConnectionsFromInGetDistanceTo wraps a TrackGraph connection lookup so the
 * distance calculation that calls it receives an empty map rather than null.
 */
package org.alrolio.create_interactive.mixin_logic

import com.llamalad7.mixinextras.injector.wrapoperation.Operation
import com.simibubi.create.content.trains.entity.Carriage
import com.simibubi.create.content.trains.entity.CarriageSyncData
import com.simibubi.create.content.trains.graph.TrackEdge
import com.simibubi.create.content.trains.graph.TrackGraph
import com.simibubi.create.content.trains.graph.TrackNode
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo
import org.alrolio.create_interactive.mixin.CarriageSyncDataAccessor

object MixinCarriageSyncDataLogic {
    internal fun preUpdateFallbackLocations(
        carriageSyncData: CarriageSyncData,
        dce: Carriage.DimensionalCarriageEntity,
        ci: CallbackInfo
    ) {
        val currAnchors = dce.rotationAnchors
        // all on an empty anchor collection yields true, so a carriage with no anchors still
        // proceeds with the update.
        val loadedAnchors = currAnchors.all { it != null }
        if (!loadedAnchors) {
            // Some rotation anchors are missing, so clear the fallback locations and skip the update
            (carriageSyncData as CarriageSyncDataAccessor).setFallbackLocations(null)
            // Marks the data dirty so that the cleared fallback locations count as a change even
            // though the update itself is cancelled on the next line.
            carriageSyncData.setDirty(true)
            ci.cancel()
        }
    }

    // Falls back to an empty map when the original call returns null
    internal fun redirectGetConnectionsFromInGetDistanceTo(
        instance: TrackGraph,
        node: TrackNode?,
        operation: Operation<Map<TrackNode, TrackEdge>>
    ): Map<TrackNode, TrackEdge> {
        // The same receiver and node are forwarded unchanged, and only a null result is replaced,
        // so with the empty map the caller's iteration simply finds no connections.
        return operation.call(instance, node) ?: emptyMap()
    }
}
