/*
 * Block entity created for BufferStopBlock; it adds no fields or logic and only passes type,
 * position and state to class_2586.
 */
package org.alrolio.create_interactive.content.buffer_stop

import net.minecraft.class_2338
import net.minecraft.class_2586
import net.minecraft.class_2591
import net.minecraft.class_2680

class BufferStopBlockEntity(
    type: class_2591<out BufferStopBlockEntity>, pos: class_2338, state: class_2680
) : class_2586(type, pos, state)
