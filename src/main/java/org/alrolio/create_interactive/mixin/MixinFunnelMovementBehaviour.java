/*
 * Lets shared logic intercept a moving funnel's extraction before it starts, using the
 * contraption's movement context.
 */
package org.alrolio.create_interactive.mixin;

import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.content.logistics.funnel.FunnelMovementBehaviour;

import net.minecraft.class_2338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.alrolio.create_interactive.mixin_logic.MixinFunnelMovementBehaviourLogic;

@Mixin(FunnelMovementBehaviour.class)
public class MixinFunnelMovementBehaviour {

    @Inject(method = "extract", at = @At("HEAD"), cancellable = true)
    private void preExtract(MovementContext context, class_2338 pos, CallbackInfo ci) {
        // The block position is not forwarded, so the logic decides from the context alone.
        // Cancelling ci skips the funnel's own extraction for this call.
        MixinFunnelMovementBehaviourLogic.INSTANCE.preExtract$create_interactive(context, ci);
    }
}
