/*
 * Lets MixinCarriageBogeyLogic take over a bogey's coupling anchor update. The hook runs first,
 * with the bogey, the spacing, the partial ticks and the leading flag, and may cancel Create's own
 * update. The entity position argument is not forwarded.
 */
package org.alrolio.create_interactive.mixin.client;

import com.simibubi.create.content.trains.entity.CarriageBogey;

import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.alrolio.create_interactive.mixin_logic.client.MixinCarriageBogeyLogic;

@Mixin(CarriageBogey.class)
public class MixinCarriageBogey {
    @Inject(method = "updateCouplingAnchor", at = @At("HEAD"), cancellable = true)
    private void preUpdateCouplingAnchor(class_243 entityPos, int bogeySpacing, float partialTicks, boolean leading, CallbackInfo ci) {
        MixinCarriageBogeyLogic.INSTANCE.preUpdateCouplingAnchor$create_interactive(
            CarriageBogey.class.cast(this), bogeySpacing, partialTicks, leading, ci);
    }
}
