// Stand-in for Create's item and movement-behaviour registries.
package com.simibubi.create

import com.simibubi.create.content.contraptions.behaviour.MovementBehaviour
import net.minecraft.*

object AllItems {
    @JvmField val WRENCH = ItemEntry(class_1792(class_1792.class_1793()))

    class ItemEntry(val item: class_1792) {
        fun isIn(stack: class_1799) = stack.item == item
    }
}

object AllMovementBehaviours {
    private val behaviours = HashMap<class_2248, MovementBehaviour>()
    @JvmStatic fun registerBehaviour(block: class_2248, behaviour: MovementBehaviour) { behaviours[block] = behaviour }
    @JvmStatic fun getBehaviour(state: class_2680?) = behaviours[state?.block]
}
