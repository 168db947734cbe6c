// Stand-in for Create's utilities: Couple, Pair, Iterate, VecHelper, AnimationTickHolder, WorldAttached, LerpedFloat.
package com.simibubi.create.foundation.utility

import net.minecraft.*
import org.joml.Vector3d

class Couple<T>(var first: T, var second: T) : Iterable<T> {
    fun set(first: Boolean, value: T) = if (first) this.first = value else second = value
    override fun iterator() = listOf(first, second).iterator()

    companion object {
        @JvmStatic fun <T> create(first: T, second: T) = Couple(first, second)
    }
}

data class Pair<F, S>(var first: F, var second: S) {
    companion object {
        @JvmStatic fun <F, S> of(first: F, second: S) = Pair(first, second)
    }
}

object Iterate {
    @JvmField val positiveAndNegative = intArrayOf(1, -1)
}

object VecHelper {
    @JvmStatic fun getCenterOf(pos: class_2338) = class_243(pos.x + 0.5, pos.y + 0.5, pos.z + 0.5)
    @JvmStatic fun rotate(v: class_243, deg: Double, axis: class_2350.class_2351): class_243 {
        val r = Math.toRadians(deg)
        val j = Vector3d(v.field_1352, v.field_1351, v.field_1350)
        when (axis) {
            class_2350.class_2351.field_11048 -> j.rotateX(r)
            class_2350.class_2351.field_11052 -> j.rotateY(r)
            class_2350.class_2351.field_11051 -> j.rotateZ(r)
        }
        return class_243(j.x, j.y, j.z)
    }
}

object AnimationTickHolder {
    /**
     * Always 1, so interpolation gives the latest value; Create returns the current frame's
     * partial tick.
     */
    @JvmStatic fun getPartialTicks() = 1f
}

class WorldAttached<T>(private val factory: (class_1936) -> T) {
    private val values = java.util.WeakHashMap<class_1936, T>()
    operator fun get(level: class_1936): T = values.getOrPut(level) { factory(level) }
}
