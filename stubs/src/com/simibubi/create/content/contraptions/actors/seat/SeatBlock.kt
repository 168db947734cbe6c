// Stand-in for Create's seat block.
package com.simibubi.create.content.contraptions.actors.seat

import net.minecraft.class_1297
import net.minecraft.class_1922
import net.minecraft.class_1937
import net.minecraft.class_2248
import net.minecraft.class_4970
import net.minecraft.class_2338
import net.minecraft.class_243

class SeatBlock(properties: class_4970.class_2251) : class_2248(properties) {
    fun updateEntityAfterFallOn(reader: class_1922, entity: class_1297) {
        entity.motion = entity.motion.method_18805(1.0, -0.66, 1.0)
    }

    companion object {
        @JvmStatic fun sitDown(world: class_1937, pos: class_2338, entity: class_1297) {
            val seat = class_1297(world)
            seat.pos = class_243(pos.x + .5, pos.y + .3, pos.z + .5)
            world.method_8649(seat)
            entity.vehicle = seat
        }
    }
}
