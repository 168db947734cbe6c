/*
 * Block entity renderer built on Create's SafeBlockEntityRenderer whose renderSafe draws nothing;
 * the context it is constructed with is kept as a public property.
 */
package org.alrolio.create_interactive.content.buffer_stop

import com.simibubi.create.foundation.blockEntity.renderer.SafeBlockEntityRenderer
import net.minecraft.class_2586
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_5614
import org.alrolio.create_interactive.services.NoOptimize

/**
 * Typed on class_2586 rather than BufferStopBlockEntity, so it accepts any block entity it is
 * given.
 */
class BufferStopRenderer(val context: class_5614.class_5615) : SafeBlockEntityRenderer<class_2586>() {
    @NoOptimize
    override fun renderSafe(
        be: class_2586,
        partialTicks: Float,
        ms: class_4587?,
        buffer: class_4597,
        light: Int,
        overlay: Int
    ) {
        // Nothing extra is rendered
    }
}
