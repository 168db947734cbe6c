/*
 * Hooks the static translateBogey of Create's carriage renderer, so
 * MixinCarriageContraptionEntityRendererLogic can apply its own transform for a bogey to the
 * matrix stack. The handler is static because its target is. Cancelling skips Create's own
 * translation.
 */
package org.alrolio.create_interactive.mixin.client;

import com.simibubi.create.content.trains.entity.CarriageBogey;
import com.simibubi.create.content.trains.entity.CarriageContraptionEntityRenderer;

import net.minecraft.class_4587;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.alrolio.create_interactive.mixin_logic.client.MixinCarriageContraptionEntityRendererLogic;

@Mixin(CarriageContraptionEntityRenderer.class)
public class MixinCarriageContraptionEntityRenderer {
    @Inject(method = "translateBogey", at = @At("HEAD"), cancellable = true)
    private static void preTranslateBogey(class_4587 ms, CarriageBogey bogey, float partialTicks, CallbackInfo ci) {
        MixinCarriageContraptionEntityRendererLogic.INSTANCE.preTranslateBogey$create_interactive(ms, bogey, partialTicks, ci);
    }
}
