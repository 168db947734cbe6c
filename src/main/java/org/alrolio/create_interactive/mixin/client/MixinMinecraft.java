/*
 * Client hooks on the main game class. After each client tick, MixinMinecraftLogic receives the
 * pause flag, the field_1687 value and the connection. In startUseItem, the call to
 * class_636.useItemOn is wrapped: the logic gets every argument plus the original Operation, and
 * whatever class_1269 it returns is what startUseItem sees.
 */
package org.alrolio.create_interactive.mixin.client;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_636;
import net.minecraft.class_638;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.alrolio.create_interactive.mixin_logic.client.MixinMinecraftLogic;

@Mixin(class_310.class)
public class MixinMinecraft {
    @Inject(method = "tick", at = @At("RETURN"))
    private void postTick(CallbackInfo ci) {
        final class_310 self = class_310.class.cast(this);
        // Runs at RETURN, so the logic sees state after the tick's own work. The pause flag is
        // passed along, not checked here.
        MixinMinecraftLogic.INSTANCE.postTick$create_interactive(self.pause, self.field_1687, self.connection);
    }

    @WrapOperation(
        method = "startUseItem",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/class_636;useItemOn(Lnet/minecraft/class_746;Lnet/minecraft/class_638;Lnet/minecraft/class_1268;Lnet/minecraft/class_3965;)Lnet/minecraft/class_1269;"
        )
    )
    private class_1269 wrapUseItemOn(
        class_636 gameMode, class_746 player, class_638 level, class_1268 interactionHand,
        class_3965 blockHitResult, Operation<class_1269> operation
    ) {
        // The logic decides whether and when to call operation. If it skips the call, the
        // useItemOn call is not made here.
        return MixinMinecraftLogic.INSTANCE.wrapUseItemOn$create_interactive(
            gameMode, player, level, interactionHand, blockHitResult, operation);
    }
}
