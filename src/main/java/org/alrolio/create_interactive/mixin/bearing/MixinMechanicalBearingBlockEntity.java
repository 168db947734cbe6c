/*
 * Gives MechanicalBearingBlockEntityLogic first say over a bearing's interpolated angle. The hook
 * runs at HEAD and can be cancelled, so the logic may set a return value on cir and skip Create's
 * own computation. remap is off because the target is a Create method, not a game method.
 */
package org.alrolio.create_interactive.mixin.bearing;

import com.simibubi.create.content.contraptions.bearing.MechanicalBearingBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.alrolio.create_interactive.mixin_logic.bearing.MechanicalBearingBlockEntityLogic;

@Mixin(MechanicalBearingBlockEntity.class)
public class MixinMechanicalBearingBlockEntity {
    @Inject(method = "getInterpolatedAngle", at = @At("HEAD"), remap = false, cancellable = true)
    private void preGetInterpolatedAngle(float partialTicks, CallbackInfoReturnable<Float> cir) {
        MechanicalBearingBlockEntityLogic.INSTANCE.preGetInterpolatedAngle$create_interactive(
            MechanicalBearingBlockEntity.class.cast(this), cir);
    }
}
