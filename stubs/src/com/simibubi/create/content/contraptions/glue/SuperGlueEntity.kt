// Stand-in for Create's super glue entity.
package com.simibubi.create.content.contraptions.glue

import net.minecraft.*

class SuperGlueEntity(level: class_1937, box: class_238) : class_1297(level) {
    init {
        bb = box
    }

    // Spawns nothing, unlike Create, which spawns glue particles.
    fun spawnParticles() {}

    companion object {
        @JvmStatic fun span(a: class_2338, b: class_2338) = class_238(
            minOf(a.x, b.x).toDouble(), minOf(a.y, b.y).toDouble(), minOf(a.z, b.z).toDouble(),
            maxOf(a.x, b.x) + 1.0, maxOf(a.y, b.y) + 1.0, maxOf(a.z, b.z) + 1.0)
    }
}
