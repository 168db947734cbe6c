// Stand-in for Flywheel's TransformStack: chained transforms on a PoseStack.
package com.jozufozu.flywheel.util.transform

import net.minecraft.class_4587
import org.joml.Quaternionf

class TransformStack(private val ms: class_4587) {
    fun translate(x: Double, y: Double, z: Double) = apply { ms.method_22904(x, y, z) }
    fun translateY(y: Double) = translate(0.0, y, 0.0)
    fun scale(s: Float) = apply { ms.method_22905(s, s, s) }
    fun multiply(q: Quaternionf) = apply { ms.method_22907(q) }
    fun rotateX(deg: Double) = multiply(Quaternionf().rotationX(Math.toRadians(deg).toFloat()))
    fun rotateY(deg: Double) = multiply(Quaternionf().rotationY(Math.toRadians(deg).toFloat()))
    fun rotateZ(deg: Double) = multiply(Quaternionf().rotationZ(Math.toRadians(deg).toFloat()))
    fun centre() = translate(0.5, 0.5, 0.5)
    fun unCentre() = translate(-0.5, -0.5, -0.5)
    /**
     * Shifts every axis by the same amount, e.g. id 1 by 0.0001; Flywheel derives a different tiny
     * offset for each axis.
     */
    fun nudge(id: Int) = (id * 31 % 10 / 10000.0).let { translate(it, it, it) }

    companion object {
        @JvmStatic fun cast(ms: class_4587) = TransformStack(ms)
    }
}
