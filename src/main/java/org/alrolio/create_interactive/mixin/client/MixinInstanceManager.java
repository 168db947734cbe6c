/*
 * Before Flywheel's InstanceManager creates an instance for any object, MixinInstanceManagerLogic
 * sees that object. It may cancel and set the value that createInternal returns, in place of the
 * instance Flywheel would have built.
 */
package org.alrolio.create_interactive.mixin.client;

import com.jozufozu.flywheel.backend.instancing.AbstractInstance;
import com.jozufozu.flywheel.backend.instancing.InstanceManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.alrolio.create_interactive.mixin_logic.client.MixinInstanceManagerLogic;

@Mixin(InstanceManager.class)
public class MixinInstanceManager {
    @Inject(method = "createInternal", at = @At("HEAD"), cancellable = true)
    private void preCreateInternal(Object obj, CallbackInfoReturnable<AbstractInstance> cir) {
        MixinInstanceManagerLogic.INSTANCE.preCreateInternal$create_interactive(obj, cir);
    }
}
