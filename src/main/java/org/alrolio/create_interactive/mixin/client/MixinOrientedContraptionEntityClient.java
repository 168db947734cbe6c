/*
 * Hooks the client-side local transform of oriented contraption entities. At the head of
 * applyLocalTransforms it hands the entity, the matrix stack and the callback to a Kotlin logic
 * object, which may cancel the call so that Create's own transform is skipped.
 */
package org.alrolio.create_interactive.mixin.client;

import com.simibubi.create.content.contraptions.OrientedContraptionEntity;

import net.minecraft.class_4587;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.alrolio.create_interactive.mixin_logic.client.MixinOrientedContraptionEntityClientLogic;

@Mixin(OrientedContraptionEntity.class)
public class MixinOrientedContraptionEntityClient {
    @Inject(method = "applyLocalTransforms", at = @At("HEAD"), cancellable = true)
    private void preApplyLocalTransforms(class_4587 matrixStack, float partialTicks, CallbackInfo ci) {
        MixinOrientedContraptionEntityClientLogic.INSTANCE.preApplyLocalTransforms$create_interactive(
            OrientedContraptionEntity.class.cast(this), matrixStack, ci);
    }
}
