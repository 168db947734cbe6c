/*
 * Wraps the client's track placement state lookup so that it runs with the player temporarily
 * transformed by the ship at the clicked position.
 */
package org.alrolio.create_interactive.mixin_logic.client

import com.llamalad7.mixinextras.injector.wrapoperation.Operation
import com.simibubi.create.content.trains.track.TrackBlockItem

import net.minecraft.class_1838
import net.minecraft.class_2680

import org.alrolio.mod.common.PlayerUtil

object MixinTrackPlacementClientLogic {

    /**
     * Temporarily transform the player by the ship at the clicked position before getting the placed track state.
     */
    internal fun redirectClientTickInvokeGetPlacementState(
        instance: TrackBlockItem,
        pContext: class_1838,
        operation: Operation<class_2680>
    ): class_2680? {
        // Without a player or a clicked position there is nothing to transform, so the original
        // call runs untouched.
        val player = pContext.method_8036() ?: return operation.call(instance, pContext)
        val contextPos = pContext.method_8037() ?: return operation.call(instance, pContext)
        val world = pContext.method_8045()

        PlayerUtil.transformPlayerTemporarily(player, world, contextPos)

        try {
            return operation.call(instance, pContext)
        } finally {
            PlayerUtil.untransformPlayer(player)
        }
    }
}
