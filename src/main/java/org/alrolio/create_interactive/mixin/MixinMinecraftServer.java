/*
 * After each server tick, passes the server's class_3218 collection to shared logic.
 */
package org.alrolio.create_interactive.mixin;

import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.alrolio.create_interactive.mixin_logic.MixinMinecraftServerLogic;

/**
 * Priority 999 is one below the Mixin default of 1000. This orders this mixin relative to others
 * targeting MinecraftServer.
 */
@Mixin(value = MinecraftServer.class, priority = 999)
public abstract class MixinMinecraftServer {
    /**
     * Shadowed so the injector can call the server's own method and forward its Iterable
     * unchanged.
     */
    @Shadow
    public abstract Iterable<class_3218> method_3738();

    @Inject(method = "tickServer", at = @At("RETURN"))
    private void postTick(CallbackInfo ci) {
        MixinMinecraftServerLogic.INSTANCE.postTick(method_3738());
    }
}
