// Stand-in for Create's bogey block and block entity.
package com.simibubi.create.content.trains.bogey

import net.minecraft.*

open class AbstractBogeyBlock(properties: class_4970.class_2251) : class_2248(properties) {
    fun getConnectorAnchorOffset(upsideDown: Boolean) = class_243(0.0, if (upsideDown) -7 / 32.0 else 7 / 32.0, 1.0)
}

class AbstractBogeyBlockEntity(type: class_2591<*>, pos: class_2338, state: class_2680) : class_2586(type, pos, state)
