// Stand-in for Create's SafeBlockEntityRenderer.
package com.simibubi.create.foundation.blockEntity.renderer

import net.minecraft.*

abstract class SafeBlockEntityRenderer<T : class_2586> : class_827<T> {
    abstract fun renderSafe(be: T, partialTicks: Float, ms: class_4587?, buffer: class_4597, light: Int, overlay: Int)
    // Always renders here; Create first skips block entities it finds invalid.
    override fun render(be: T, partialTicks: Float, ms: class_4587, buffer: class_4597, light: Int, overlay: Int) = renderSafe(be, partialTicks, ms, buffer, light, overlay)
}
