/*
 * Block whose placement direction is stored in the inherited field_11177 property and which is
 * tied to BufferStopBlockEntity through Create's IBE interface. IBE receives the entity class and
 * the type registered as GameContent.BUFFER_STOP_BE. method_9515 registers field_11177 before
 * method_9605 writes the chosen direction into the default state.
 */
package org.alrolio.create_interactive.content.buffer_stop

import com.simibubi.create.foundation.block.IBE
import net.minecraft.class_1750
import net.minecraft.class_2248
import net.minecraft.class_2383
import net.minecraft.class_2591
import net.minecraft.class_2680
import net.minecraft.class_2689
import net.minecraft.class_4970
import org.alrolio.create_interactive.GameContent
import org.alrolio.create_interactive.services.NoOptimize

class BufferStopBlock(
    properties: class_4970.class_2251
) : class_2383(properties), IBE<BufferStopBlockEntity> {
    @NoOptimize
    override fun getBlockEntityClass(): Class<BufferStopBlockEntity> {
        return BufferStopBlockEntity::class.java
    }

    @NoOptimize
    override fun getBlockEntityType(): class_2591<out BufferStopBlockEntity> {
        return GameContent.BUFFER_STOP_BE.get()
    }

    @NoOptimize
    override fun method_9515(builder: class_2689.class_2690<class_2248, class_2680>) {
        // Registering the property here is what allows method_11657 in method_9605 to set it.
        builder.method_11667(field_11177)
    }

    @NoOptimize
    override fun method_9605(context: class_1750): class_2680 {
        // Starts from the direction reported by the placement context; a null player leaves it
        // unflipped.
        var direction = context.method_8042()
        val player = context.method_8036()
        // Sneaking places the block facing the opposite way
        if (player != null && player.method_18276()) {
            direction = direction.method_10153()
        }
        return this.method_9564().method_11657(field_11177, direction)
    }
}
