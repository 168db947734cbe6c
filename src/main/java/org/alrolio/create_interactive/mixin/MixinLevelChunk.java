/*
 * After chunk setBlockState, forwards the chunk's level, the position, the new state and the
 * chunk's method_12214 value to MixinLevelChunkLogic.
 */
package org.alrolio.create_interactive.mixin;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2818;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.alrolio.create_interactive.mixin_logic.MixinLevelChunkLogic;

@Mixin(class_2818.class)
public class MixinLevelChunk {
    @Inject(method = "setBlockState", at = @At("RETURN"))
    private void postSetBlockState(class_2338 pos, class_2680 state, boolean isMoving, CallbackInfoReturnable<class_2680> cir) {
        final class_2818 chunk = class_2818.class.cast(this);
        // An injection at RETURN runs before each return in the method, early ones included.
        MixinLevelChunkLogic.INSTANCE.postSetBlockState$create_interactive(chunk.level, pos, state, chunk.method_12214());
    }
}
