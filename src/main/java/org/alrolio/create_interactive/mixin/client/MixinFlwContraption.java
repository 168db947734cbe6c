/*
 * Changes how Create's Flywheel contraption renderer builds and updates its layers, actors and
 * block entity instances, leaving each choice to MixinFlwContraptionLogic. Every build and render
 * hook here runs at HEAD and can be cancelled, so the logic can skip Create's own building of
 * actors, instanced block entities and the structure layer. buildLayers uses whatever
 * rendered-block collection the logic returns, not Create's own.
 */
package org.alrolio.create_interactive.mixin.client;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.content.contraptions.render.ActorInstance;
import com.simibubi.create.content.contraptions.render.FlwContraption;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2338;
import net.minecraft.class_3499;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.alrolio.create_interactive.mixin_logic.client.MixinFlwContraptionLogic;

@Mixin(FlwContraption.class)
public class MixinFlwContraption {
    /**
     * Maps contraption-local positions to actor instances, one map per FlwContraption. It starts
     * empty, and the logic, through preTick and preBuildActors, is its only writer.
     */
    @Unique
    private final Map<class_2338, ActorInstance> actorToInstanceMap = new HashMap<>();

    @WrapOperation(
        method = "buildLayers",
        at = @At(
            value = "INVOKE",
            target = "Lcom/simibubi/create/content/contraptions/Contraption;getRenderedBlocks()Ljava/util/Collection;"
        )
    )
    private Collection<class_3499.class_3501> redirectBuildLayersGetRenderedBlocks(
        Contraption instance, Operation<Collection<class_3499.class_3501>> operation
    ) {
        // The logic may call operation to get Create's collection and then filter or replace it.
        return MixinFlwContraptionLogic.INSTANCE.redirectBuildLayersGetRenderedBlocks$create_interactive(instance, operation);
    }

    @Inject(method = "tick", at = @At("HEAD"))
    private void preTick(CallbackInfo ci) {
        final FlwContraption self = FlwContraption.class.cast(this);
        // Runs before Create's tick, so any changes the logic makes to the map and to the instance
        // world are in place when the tick continues.
        MixinFlwContraptionLogic.INSTANCE.preTick$create_interactive(self.instanceWorld, actorToInstanceMap, self.contraption);
    }

    @Inject(method = "buildActors", at = @At("HEAD"), cancellable = true)
    private void preBuildActors(CallbackInfo ci) {
        final FlwContraption self = FlwContraption.class.cast(this);
        // Gets the same map as preTick, which keeps the actor instances that preBuildActors builds
        // visible to later ticks.
        MixinFlwContraptionLogic.INSTANCE.preBuildActors$create_interactive(self.instanceWorld, actorToInstanceMap, self.contraption, ci);
    }

    @Inject(method = "renderStructureLayer", at = @At("HEAD"), cancellable = true)
    private void preRenderStructureLayer(CallbackInfo ci) {
        MixinFlwContraptionLogic.INSTANCE.preRenderStructureLayer$create_interactive(FlwContraption.class.cast(this).contraption, ci);
    }

    @Inject(method = "buildInstancedBlockEntities", at = @At("HEAD"), cancellable = true)
    private void preBuildInstancedBlockEntities(CallbackInfo ci) {
        MixinFlwContraptionLogic.INSTANCE.preBuildInstancedBlockEntities$create_interactive(FlwContraption.class.cast(this).contraption, ci);
    }
}
