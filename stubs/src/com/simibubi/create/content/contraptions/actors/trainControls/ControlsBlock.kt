// Stand-in for Create's train controls block.
package com.simibubi.create.content.contraptions.actors.trainControls

import net.minecraft.*

class ControlsBlock(properties: class_4970.class_2251) : class_2383(properties) {
    override fun method_9515(builder: class_2689.class_2690<class_2248, class_2680>) {
        builder.method_11667(field_11177, OPEN)
    }

    override fun method_9605(context: class_1750) = method_9564().method_11657(field_11177, context.method_8042().method_10153())

    override fun method_9559(state: class_2680, direction: class_2350, neighborState: class_2680?, level: class_1936?, pos: class_2338?, neighborPos: class_2338?) = state

    companion object {
        @JvmField val OPEN = class_2741.field_12537
    }
}
