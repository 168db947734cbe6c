/*
 * Forwards the client post-tick call to the track outline logic's post-tick handler.
 */
package org.alrolio.create_interactive

import org.alrolio.create_interactive.mixin_logic.client.MixinTrackBlockOutlineLogic

object CreateInteractiveEventsClient {
    fun postTickClient() {
        MixinTrackBlockOutlineLogic.postClientTick()
    }
}
