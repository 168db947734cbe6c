/*
 * Wraps the getPlacementState call inside TrackPlacement's client tick, so a logic object decides
 * how the track item's placement state is computed for the current context. The original call is
 * passed on as an Operation. The client test shows the player's position inside the ship while the
 * call runs and back in place afterwards, even when the call throws.
 */
package org.alrolio.create_interactive.mixin.client;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.simibubi.create.content.trains.track.TrackBlockItem;
import com.simibubi.create.content.trains.track.TrackPlacement;

import net.minecraft.class_1838;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.alrolio.create_interactive.mixin_logic.client.MixinTrackPlacementClientLogic;

@Mixin(TrackPlacement.class)
public class MixinTrackPlacementClient {
    @WrapOperation(
        method = "clientTick",
        at = @At(
            value = "INVOKE",
            target = "Lcom/simibubi/create/content/trains/track/TrackBlockItem;getPlacementState(Lnet/minecraft/class_1838;)Lnet/minecraft/class_2680;"
        )
    )
    private static class_2680 redirectClientTickInvokeGetPlacementState(
        TrackBlockItem instance, class_1838 pContext, Operation<class_2680> operation
    ) {
        // The wrapper is static because clientTick is static, so there is no mixin instance to
        // cast.
        return MixinTrackPlacementClientLogic.INSTANCE.redirectClientTickInvokeGetPlacementState$create_interactive(
            instance, pContext, operation);
    }
}
