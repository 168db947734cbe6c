/*
 * Takes over rendering of the track-targeting overlay. At the head of TrackTargetingClient.render
 * it reads the static hover state that the client keeps between frames. It passes that state, with
 * the pose stack, buffer and camera, to the logic object, which may cancel the original render.
 */
package org.alrolio.create_interactive.mixin.client;

import com.simibubi.create.content.trains.graph.EdgePointType;
import com.simibubi.create.content.trains.graph.TrackGraphLocation;
import com.simibubi.create.content.trains.track.BezierTrackPointLocation;
import com.simibubi.create.content.trains.track.TrackTargetingBlockItem;
import com.simibubi.create.content.trains.track.TrackTargetingClient;
import com.simibubi.create.foundation.render.SuperRenderTypeBuffer;

import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_4587;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.alrolio.create_interactive.mixin_logic.client.MixinTrackTargetingClientLogic;

@Mixin(TrackTargetingClient.class)
public class MixinTrackTargetingClient {
    @Shadow
    static class_2338 lastHovered;
    @Shadow
    static boolean lastDirection;
    @Shadow
    static EdgePointType<?> lastType;
    @Shadow
    static BezierTrackPointLocation lastHoveredBezierSegment;
    @Shadow
    static TrackTargetingBlockItem.OverlapResult lastResult;
    @Shadow
    static TrackGraphLocation lastLocation;

    /**
     * The injector is static because render is static; the shadowed fields it reads are static as
     * well.
     */
    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private static void preRender(class_4587 ms, SuperRenderTypeBuffer buffer, class_243 camera, CallbackInfo ci) {
        MixinTrackTargetingClientLogic.INSTANCE.render$create_interactive(
            lastHovered, lastDirection, lastType, lastHoveredBezierSegment, lastResult, lastLocation, ms, buffer, camera, ci);
    }
}
