/*
 * Shared test fixtures: one server, level and dimension helpers, block, state and hit builders,
 * and helpers that create ships, link them and place carriage entities.
 */
package org.alrolio.create_interactive

import com.simibubi.create.AllMovementBehaviours
import com.simibubi.create.content.contraptions.AbstractContraptionEntity
import com.simibubi.create.content.contraptions.behaviour.MovementBehaviour
import com.simibubi.create.content.trains.entity.*
import net.minecraft.*
import net.minecraft.server.MinecraftServer
import org.alrolio.core.api.ships.Ship
import org.alrolio.create_interactive.mixinducks.AbstractContraptionEntityDuck
import org.alrolio.mod.common.shipObjectWorld
import org.alrolio.mod.common.util.toBlockPos
import org.joml.Vector3d
import java.lang.ref.WeakReference

val server = MinecraftServer()
val zero = class_2338.field_10980
val air = class_2246.field_10124.method_9564()
/**
 * The factory throws, so block entities of this type can only be made by calling their
 * constructors directly, as the tests do.
 */
val type = class_2591<class_2586> { _, _ -> error("built by hand") }
fun dim(name: String) = class_5321<class_1937>(class_2960("minecraft", "dimension"), class_2960("test", name))
/**
 * Each level is stored on the shared server so that server ticks reach it. A second call with the
 * same name replaces the earlier entry.
 */
fun serverLevel(name: String = "a") = class_3218(server, dim(name)).also { server.levels[dim(name)] = it }
fun props() = class_4970.class_2251.method_9637(class_3614.field_15914)
fun block() = class_2248(props())
fun info(pos: class_2338, state: class_2680?) = class_3499.class_3501(pos, state, null)
/**
 * Each call makes a new block, so a behaviour registered by one test never lands on another test's
 * block.
 */
fun actor(behaviour: MovementBehaviour) = block().also { AllMovementBehaviours.registerBehaviour(it, behaviour) }.method_9564()
/**
 * The hit vector is always (0,0,0); only the block position and the face vary, with field_11036 as
 * the default face.
 */
fun hit(pos: class_2338, face: class_2350 = class_2350.field_11036) = class_3965(vec(0, 0, 0), face, pos)
fun vec(x: Number, y: Number, z: Number) = class_243(x.toDouble(), y.toDouble(), z.toDouble())

// A new ship linked to the entity as its shadow ship
fun linkShip(e: AbstractContraptionEntity): Ship = e.field_6002.shipObjectWorld.createNewShipAtBlock(Vector3d())
    .also { (e as AbstractContraptionEntityDuck).`ci$setShadowShipId`(it.id) }

fun carriageEntity(carriage: Carriage, level: class_1937) =
    CarriageContraptionEntity(level, CarriageContraption(), carriage, class_2350.field_11043).also {
        // Stores this carriage's entry for the level at (5,6,7). The trains test expects a ship
        // moved by manageEntities to end up there.
        carriage.entities[level.method_27983()] = Carriage.DimensionalCarriageEntity(vec(5, 6, 7)).apply { entity = WeakReference(it) }
    }

fun centre(ship: Ship, level: class_1937) = CreateInteractiveUtil.getChunkClaimCenterPos(ship, level).toBlockPos()
