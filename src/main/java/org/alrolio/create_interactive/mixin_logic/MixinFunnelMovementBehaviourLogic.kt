/*
 * Cancels funnel extraction whenever the movement context world's field_9236 flag is true, so the
 * original extraction body is skipped.
 */
package org.alrolio.create_interactive.mixin_logic

import com.simibubi.create.content.contraptions.behaviour.MovementContext
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo

object MixinFunnelMovementBehaviourLogic {
    // Don't simulate any item extraction on the client
    internal fun preExtract(context: MovementContext, ci: CallbackInfo) {
        if (context.world.field_9236) {
            ci.cancel()
        }
    }
}
