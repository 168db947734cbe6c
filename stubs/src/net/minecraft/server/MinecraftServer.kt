// Stand-in for Minecraft's server: it holds and ticks its levels.
package net.minecraft.server

import net.minecraft.*

open class MinecraftServer {
    val levels = LinkedHashMap<class_5321<class_1937>, class_3218>()

    fun method_3738(): Iterable<class_3218> = levels.values
    fun method_3847(key: class_5321<class_1937>) = levels[key]
    fun tickServer() = levels.values.forEach { it.tick() }
}
