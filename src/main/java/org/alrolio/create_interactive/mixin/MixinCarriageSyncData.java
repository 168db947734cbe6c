/*
 * Hooks Create's CarriageSyncData in two places and passes each to MixinCarriageSyncDataLogic.
 * Before updateFallbackLocations, the logic receives the sync data, the dimensional carriage
 * entity and a cancellable callback, so it may replace Create's update entirely. Inside
 * getDistanceTo, every call to TrackGraph.getConnectionsFrom is wrapped. The logic can then return
 * a different connection map or call the original through the Operation.
 */
package org.alrolio.create_interactive.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.simibubi.create.content.trains.entity.Carriage;
import com.simibubi.create.content.trains.entity.CarriageSyncData;
import com.simibubi.create.content.trains.graph.TrackEdge;
import com.simibubi.create.content.trains.graph.TrackGraph;
import com.simibubi.create.content.trains.graph.TrackNode;

import java.util.Map;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.alrolio.create_interactive.mixin_logic.MixinCarriageSyncDataLogic;

@Mixin(CarriageSyncData.class)
public class MixinCarriageSyncData {
    @Inject(method = "updateFallbackLocations", at = @At("HEAD"), cancellable = true)
    private void preUpdateFallbackLocations(Carriage.DimensionalCarriageEntity dce, CallbackInfo ci) {
        MixinCarriageSyncDataLogic.INSTANCE.preUpdateFallbackLocations$create_interactive(CarriageSyncData.class.cast(this), dce, ci);
    }

    @WrapOperation(
        method = "getDistanceTo",
        at = @At(
            value = "INVOKE",
            target = "Lcom/simibubi/create/content/trains/graph/TrackGraph;getConnectionsFrom(Lcom/simibubi/create/content/trains/graph/TrackNode;)Ljava/util/Map;"
        )
    )
    private Map<TrackNode, TrackEdge> redirectGetConnectionsFromInGetDistanceTo(
        TrackGraph instance, TrackNode node, Operation<Map<TrackNode, TrackEdge>> operation
    ) {
        // Whatever map the logic returns is what getDistanceTo goes on to search.
        return MixinCarriageSyncDataLogic.INSTANCE.redirectGetConnectionsFromInGetDistanceTo$create_interactive(instance, node, operation);
    }
}
