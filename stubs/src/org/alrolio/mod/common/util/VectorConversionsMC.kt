// Stand-in for Valkyrien Skies' conversions between Minecraft and JOML vectors.
package org.alrolio.mod.common.util

import net.minecraft.*
import org.joml.Quaterniondc
import org.joml.Quaternionf
import org.joml.Vector3d
import org.joml.Vector3dc
import org.joml.Vector3ic
import org.joml.primitives.AABBd

fun class_243.toJOML() = Vector3d(field_1352, field_1351, field_1350)
fun class_238.toJOML() = AABBd(minX, minY, minZ, maxX, maxY, maxZ)
fun class_2338.toJOMLD() = Vector3d(x.toDouble(), y.toDouble(), z.toDouble())
fun Vector3dc.toMinecraft() = class_243(x(), y(), z())
fun AABBd.toMinecraft() = class_238(minX, minY, minZ, maxX, maxY, maxZ)
fun Quaterniondc.toMinecraft() = Quaternionf(x(), y(), z(), w())
fun Vector3ic.toBlockPos() = class_2338(x(), y(), z())
