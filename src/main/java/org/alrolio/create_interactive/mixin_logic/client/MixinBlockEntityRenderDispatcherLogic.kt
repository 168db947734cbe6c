package org.alrolio.create_interactive.mixin_logic.client

import net.minecraft.class_2586

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo

object MixinBlockEntityRenderDispatcherLogic {

    /**
     * Cancels rendering of block entities that should be removed in ships.
     */
    internal fun <E : class_2586> preRender(
        blockEntity: E,
        ci: CallbackInfo
    ) {
        // The check runs per block entity, so cancelling drops only this one render.
        if (MixinInstanceManagerLogic.shouldRemoveBlockEntityInShip(blockEntity)) {
            ci.cancel()
        }
    }
}
