package org.alrolio.create_interactive

import com.simibubi.create.content.contraptions.AbstractContraptionEntity
import net.minecraft.class_1937
import net.minecraft.class_2338
import net.minecraft.class_2350
import net.minecraft.class_243
import net.minecraft.class_2960
import net.minecraft.class_3218
import net.minecraft.class_3614
import net.minecraft.class_3965
import net.minecraft.class_4970
import net.minecraft.class_5321
import net.minecraft.server.MinecraftServer
import org.alrolio.core.api.ships.Ship
import org.alrolio.create_interactive.mixinducks.AbstractContraptionEntityDuck
import org.alrolio.mod.common.shipObjectWorld
import org.alrolio.mod.common.util.toBlockPos
import org.joml.Vector3d

val server = MinecraftServer()
fun dim(name: String) = class_5321<class_1937>(class_2960("minecraft", "dimension"), class_2960("test", name))
fun serverLevel(name: String = "a") = class_3218(server, dim(name)).also { server.levels[dim(name)] = it }
fun props() = class_4970.class_2251.method_9637(class_3614.field_15914)
fun hit(pos: class_2338, face: class_2350 = class_2350.field_11036) = class_3965(vec(0, 0, 0), face, pos)
fun vec(x: Number, y: Number, z: Number) = class_243(x.toDouble(), y.toDouble(), z.toDouble())

// A new ship linked to the entity as its shadow ship
fun linkShip(entity: AbstractContraptionEntity): Ship = entity.field_6002.shipObjectWorld.createNewShipAtBlock(Vector3d())
    .also { (entity as AbstractContraptionEntityDuck).`ci$setShadowShipId`(it.id) }

fun centre(ship: Ship, level: class_1937) = CreateInteractiveUtil.getChunkClaimCenterPos(ship, level).toBlockPos()
val type = net.minecraft.class_2591<net.minecraft.class_2586>({ _, _ -> error("built by hand") }, setOf())
