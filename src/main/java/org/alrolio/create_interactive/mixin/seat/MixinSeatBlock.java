/*
 * Lets shared logic intercept two seat behaviours before they run. One is what happens to an
 * entity that lands on a seat. The other is an entity sitting down at a seat position. Each hook
 * forwards its arguments and the cancellable callback unchanged, so the logic may stop the
 * original code.
 */
package org.alrolio.create_interactive.mixin.seat;

import com.simibubi.create.content.contraptions.actors.seat.SeatBlock;

import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.alrolio.create_interactive.mixin_logic.MixinSeatBlockLogic;

@Mixin(SeatBlock.class)
public class MixinSeatBlock {
    @Inject(method = "updateEntityAfterFallOn", at = @At("HEAD"), cancellable = true)
    private void preUpdateEntityAfterFallOn(class_1922 reader, class_1297 entity, CallbackInfo ci) {
        MixinSeatBlockLogic.INSTANCE.preUpdateEntityAfterFallOn$create_interactive(reader, entity, ci);
    }

    /**
     * sitDown is static in the target, so this injector must also be static. It receives the
     * world, the seat position and the entity, with no seat instance.
     */
    @Inject(method = "sitDown", at = @At("HEAD"), cancellable = true)
    private static void preSitDown(class_1937 world, class_2338 pos, class_1297 entity, CallbackInfo ci) {
        MixinSeatBlockLogic.INSTANCE.preSitDown$create_interactive(world, pos, entity, ci);
    }
}
