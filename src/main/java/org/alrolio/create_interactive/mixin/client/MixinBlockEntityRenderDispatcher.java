/*
 * Before the dispatcher renders a block entity, MixinBlockEntityRenderDispatcherLogic sees that
 * block entity and may cancel, which skips Create's render for that call. Partial ticks, the
 * matrix stack and the buffer are not passed on.
 */
package org.alrolio.create_interactive.mixin.client;

import net.minecraft.class_2586;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_824;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.alrolio.create_interactive.mixin_logic.client.MixinBlockEntityRenderDispatcherLogic;

@Mixin(class_824.class)
public class MixinBlockEntityRenderDispatcher {
    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private <E extends class_2586> void preRender(E blockEntity, float partialTicks, class_4587 ms, class_4597 buffer, CallbackInfo ci) {
        MixinBlockEntityRenderDispatcherLogic.INSTANCE.preRender$create_interactive(blockEntity, ci);
    }
}
