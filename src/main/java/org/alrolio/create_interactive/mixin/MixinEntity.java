/*
 * Hooks two entity methods and passes the entity to a shared logic singleton. The discard hook
 * runs after discard returns and cannot stop it. The out-of-world hook runs first and hands over
 * its callback, so the logic may cancel the rest of that method.
 */
package org.alrolio.create_interactive.mixin;

import net.minecraft.class_1297;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.alrolio.create_interactive.mixin_logic.MixinEntityLogic;

@Mixin(class_1297.class)
public class MixinEntity {
    @Inject(method = "discard", at = @At("RETURN"))
    private void postDiscard(CallbackInfo ci) {
        MixinEntityLogic.INSTANCE.postDiscard$create_interactive(class_1297.class.cast(this));
    }

    @Inject(method = "outOfWorld", at = @At("HEAD"), cancellable = true)
    private void preOutOfWorld(CallbackInfo ci) {
        MixinEntityLogic.INSTANCE.preOutOfWorld$create_interactive(class_1297.class.cast(this), ci);
    }
}
