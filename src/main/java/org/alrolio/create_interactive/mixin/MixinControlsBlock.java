/*
 * Lets MixinControlsBlockLogic adjust the block state that Create's ControlsBlock returns, both on
 * placement and on shape updates. Both hooks run at RETURN and can be cancelled, so the logic
 * reads the computed state from cir and may replace it.
 */
package org.alrolio.create_interactive.mixin;

import com.simibubi.create.content.contraptions.actors.trainControls.ControlsBlock;

import net.minecraft.class_1750;
import net.minecraft.class_1936;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.alrolio.create_interactive.mixin_logic.MixinControlsBlockLogic;

@Mixin(ControlsBlock.class)
public class MixinControlsBlock {
    @Inject(method = "getStateForPlacement", at = @At("RETURN"), cancellable = true)
    private void postGetStateForPlacement(class_1750 pContext, CallbackInfoReturnable<class_2680> cir) {
        MixinControlsBlockLogic.INSTANCE.postGetStateForPlacement$create_interactive(pContext, cir);
    }

    @Inject(method = "updateShape", at = @At("RETURN"), cancellable = true)
    private void postUpdateShape(
        class_2680 pState, class_2350 pDirection, class_2680 pNeighborState, class_1936 pLevel,
        class_2338 pCurrentPos, class_2338 pNeighborPos, CallbackInfoReturnable<class_2680> cir
    ) {
        // Only the level and the position are forwarded. The direction and the neighbour arguments
        // are not used.
        MixinControlsBlockLogic.INSTANCE.postUpdateShape$create_interactive(pLevel, pCurrentPos, cir);
    }
}
