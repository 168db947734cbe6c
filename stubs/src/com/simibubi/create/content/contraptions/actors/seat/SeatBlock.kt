// Stand-in for Create's seat block.
package com.simibubi.create.content.contraptions.actors.seat

import net.minecraft.*

class SeatBlock(properties: class_4970.class_2251) : class_2248(properties) {
    fun updateEntityAfterFallOn(reader: class_1922, entity: class_1297) {
        entity.motion = entity.motion.method_18805(1.0, -0.66, 1.0)
    }

    companion object {
        /**
         * Ignores pos here, while Create's seats the entity at that block.
         */
        @JvmStatic fun sitDown(world: class_1937, pos: class_2338, entity: class_1297) {
            entity.vehicle = class_1297(world).also { world.method_8649(it) }
        }
    }
}
