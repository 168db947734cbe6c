package org.alrolio.create_interactive

import com.simibubi.create.AllMovementBehaviours
import com.simibubi.create.content.contraptions.*
import com.simibubi.create.content.contraptions.AbstractContraptionEntity.ContraptionRotationState
import com.simibubi.create.content.contraptions.actors.seat.SeatBlock
import com.simibubi.create.content.contraptions.actors.trainControls.ControlsBlock
import com.simibubi.create.content.contraptions.bearing.*
import com.simibubi.create.content.contraptions.behaviour.MovementContext
import com.simibubi.create.content.contraptions.gantry.*
import com.simibubi.create.content.logistics.funnel.FunnelMovementBehaviour
import com.simibubi.create.content.trains.entity.*
import com.simibubi.create.content.trains.graph.*
import com.simibubi.create.foundation.utility.Couple
import java.lang.ref.WeakReference
import net.minecraft.*
import net.minecraft.class_2350.field_11034 as EAST
import org.alrolio.create_interactive.mixinducks.*
import org.alrolio.mod.common.shipObjectWorld
import org.joml.Vector3d
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class ShipsTest {
    private val level = serverLevel()
    private val zero = class_2338.field_10980
    private val stone = class_2248(props()).method_9564()

    private fun entity() = OrientedContraptionEntity(level, Contraption()).also { level.method_8649(it) }
    private fun carriageEntity(carriage: Carriage, level: class_1937 = this.level) =
        CarriageContraptionEntity(level, CarriageContraption(), carriage, class_2350.field_11043).also {
            carriage.entities[level.method_27983()] = Carriage.DimensionalCarriageEntity(vec(5, 6, 7)).apply { entity = WeakReference(it) }
        }

    @Test
    fun `a shadow ship follows its contraption, goes with it, and keeps it in the world`() {
        val ships = level.shipObjectWorld.allShips
        val e = entity()
        val ship = linkShip(e)
        val carriageShip = linkShip(carriageEntity(Carriage(Train(), 2)).apply { method_31472() })
        val unlinked = entity().apply { outOfWorld() }
        e.outOfWorld()
        assertTrue(unlinked.method_31481() && !e.method_31481())

        e.pos = vec(10, 20, 30)
        e.rotationState = ContraptionRotationState(90f)
        server.tickServer()
        assertEquals(Vector3d(10.0, 20.0, 30.0), ship.transform.positionInWorld)
        assertEquals(-1.0, ship.transform.shipToWorldRotation.transform(Vector3d(1.0, 0.0, 0.0)).z, 1e-6)
        assertSame(e.rotationState, (e as AbstractContraptionEntityDuck).`ci$getPrevTickRotationState`())

        e.method_31472()
        assertNull(ships.getById(ship.id))
        assertNotNull(ships.getById(carriageShip.id))
    }

    @Test
    fun `blocks set in a linked ship are mirrored into its contraptions`() {
        val actor = class_2248(props())
        AllMovementBehaviours.registerBehaviour(actor, FunnelMovementBehaviour())
        val e = entity()
        val at = centre(linkShip(e), level).method_10093(EAST)
        val local = class_2338(1, 0, 0)
        val duck = e.contraption as ContraptionDuck
        level.method_8501(at, actor.method_9564())
        assertTrue(duck.`ci$hasActorAtPos`(local) && local in duck.`ci$getChangedActors`() && local in e.contraption.blocks)
        level.method_8501(at, class_2246.field_10124.method_9564())
        assertFalse(duck.`ci$hasActorAtPos`(local) || local in e.contraption.blocks)

        val c = carriageEntity(Carriage(Train(), 2))
        level.method_8501(centre(linkShip(c), level), SeatBlock(props()).method_9564())
        assertTrue(zero in c.contraption.blocks && zero in (c.contraption as CarriageContraption).conductorSeats)
    }

    @Test
    fun `a carriage keeps its ship in its dimension, its sync data and controls hold up`() {
        val other = serverLevel("b")
        val carriage = Carriage(Train(), 2)
        val inB = carriageEntity(carriage, other)
        val ship = linkShip(inB)
        val inA = carriageEntity(carriage)
        assertTrue((carriage as CarriageDuck).`ci$doesCarriageEntityControlShip`(inB, ship.id))
        assertFalse(carriage.`ci$doesCarriageEntityControlShip`(inA, ship.id))
        carriage.entities.remove(dim("b"))
        carriage.entities[dim("a")]!!.entity = WeakReference(null)
        carriage.manageEntities(other)
        assertEquals(Vector3d(5.0, 6.0, 7.0), level.shipObjectWorld.allShips.getById(ship.id)!!.transform.positionInWorld)

        val sync = CarriageSyncData()
        val dce = Carriage.DimensionalCarriageEntity(vec(0, 0, 0))
        dce.rotationAnchors = Couple.create(vec(1, 0, 0), vec(2, 0, 0))
        sync.updateFallbackLocations(dce)
        sync.setDirty(false)
        dce.rotationAnchors.second = null
        sync.updateFallbackLocations(dce)
        assertTrue(sync.getFallbackLocations() == null && sync.isDirty())
        assertEquals(-1.0, sync.getDistanceTo(TrackGraph(), TrackNode(), TrackNode()))

        val controls = class_1747(ControlsBlock(props()), class_1792.class_1793())
        val onShip = centre(linkShip(carriageEntity(Carriage(Train(), 2))), level)
        controls.method_7712(class_1750(level, null, hit(onShip)))
        controls.method_7712(class_1750(level, null, hit(zero)))
        assertTrue(level.method_8320(onShip.method_10093(class_2350.field_11036)).method_11654(ControlsBlock.OPEN))
        assertFalse(level.method_8320(zero.method_10093(class_2350.field_11036)).method_11654(ControlsBlock.OPEN))
    }

    @Test
    fun `gantries, seats, funnels and bearings on a ship`() {
        val gantryShip = linkShip(GantryContraptionEntity(level, Contraption()))
        val gantry = { pos: class_2338 -> GantryCarriageBlockEntity(type, pos, stone).apply { field_11863 = level; initialize() } }
        assertTrue(gantry(centre(gantryShip, level)).run { initialized && !shaftChecked } && gantry(zero).shaftChecked)

        val e = entity().apply { contraption.seats += class_2338(1, 0, 0) }
        val at = centre(linkShip(e), level)
        val player = class_1657(level)
        // Create calls the static method, as the mixin sees it
        SeatBlock::class.java.getMethod("sitDown", class_1937::class.java, class_2338::class.java, class_1297::class.java)(null, level, at.method_10093(EAST), player)
        assertSame(e, player.vehicle)
        player.motion = vec(0, -1, 0)
        SeatBlock(props()).updateEntityAfterFallOn(level, player)
        assertEquals(vec(0, -1, 0), player.motion)

        for (l in listOf(class_638(dim("c")), level)) {
            val item = class_1542(l).apply { bb = class_238(0.2, 0.2, 0.2, 0.8, 0.8, 0.8) }
            l.method_8649(item)
            FunnelMovementBehaviour().extract(MovementContext(l, class_3499.class_3501(zero, stone, null), Contraption()), zero)
            assertEquals(l == level, item.method_31481())
        }

        val bearing = MechanicalBearingBlock(props())
        AllMovementBehaviours.registerBehaviour(bearing, StabilizedBearingMovementBehaviour())
        e.rotationState = ContraptionRotationState(30f)
        level.method_8501(at, bearing.method_9564().method_11657(class_2318.field_10927, class_2350.field_11036))
        val angle = { pos: class_2338 -> MechanicalBearingBlockEntity(type, pos, stone).apply { field_11863 = level; angle = 5f }.getInterpolatedAngle(1f) }
        assertEquals(-30f, angle(at))
        assertEquals(5f, angle(at.method_10093(class_2350.field_11036)))
    }
}
