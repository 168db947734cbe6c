// Stand-in for Create's funnel on a contraption: it picks up the items lying at its position.
package com.simibubi.create.content.logistics.funnel

import com.simibubi.create.content.contraptions.behaviour.MovementBehaviour
import com.simibubi.create.content.contraptions.behaviour.MovementContext
import net.minecraft.*

class FunnelMovementBehaviour : MovementBehaviour {
    fun extract(context: MovementContext, pos: class_2338) {
        val box = class_238(pos.x.toDouble(), pos.y.toDouble(), pos.z.toDouble(), pos.x + 1.0, pos.y + 1.0, pos.z + 1.0)
        // Items are deleted here, while Create's funnel stores them.
        context.world.method_18467(class_1542::class.java, box).forEach { it.method_31472() }
    }
}
