/*
 * Server-side tests of shadow ships and of Create parts placed on them. They check that ships
 * follow their entities and are deleted with them, that block edits on a ship reach the
 * contraption, that train carriages behave across levels, and that gantries, seats, funnels and
 * stabilised bearings work on a ship. linkShip gives each entity its own ship.
 */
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
import org.alrolio.create_interactive.mixinducks.*
import org.alrolio.mod.common.shipObjectWorld
import org.joml.Vector3d
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class ShipsTest {
    private val level = serverLevel()
    private val ships = level.shipObjectWorld.allShips
    private val up = class_2350.field_11036
    private fun entity() = OrientedContraptionEntity(level, Contraption()).also { level.method_8649(it) }
    private fun carriageEntity() = carriageEntity(Carriage(Train(), 2), level)

    @Test
    fun shadowShips() {
        val e = entity()
        val ship = linkShip(e)
        // The carriage entity gets method_31472 right after linking, yet its ship is expected to
        // survive to the end.
        val carriageShip = linkShip(carriageEntity().apply { method_31472() })
        // Both the unlinked entity and the linked one get outOfWorld. Afterwards only the unlinked
        // one reports method_31481, and the linked one still drives its ship.
        val unlinked = entity().apply { outOfWorld() }
        e.outOfWorld()
        e.pos = vec(10, 20, 30)
        e.rotationState = ContraptionRotationState(90f)
        // One server tick must copy the entity's position to the ship, apply 90 degrees of yaw so
        // that +x maps to -z, and keep the rotation state as the previous tick's.
        server.tickServer()
        assertEquals(Vector3d(10.0, 20.0, 30.0), ship.transform.positionInWorld)
        assertEquals(-1.0, ship.transform.shipToWorldRotation.transform(Vector3d(1.0, 0.0, 0.0)).z, 1e-6)
        assertSame(e.rotationState, (e as AbstractContraptionEntityDuck).`ci$getPrevTickRotationState`())
        e.method_31472()
        assertTrue(unlinked.method_31481() && ships.getById(ship.id) == null && ships.getById(carriageShip.id) != null)
    }

    @Test
    fun shipEdits() {
        val e = entity()
        val at = centre(linkShip(e), level).method_10093(class_2350.field_11034)
        val east = class_2338(1, 0, 0)
        val duck = e.contraption as ContraptionDuck
        // A funnel set one block east of the ship's centre must show up at (1,0,0) as a block and
        // an actor and be listed as changed. Setting air there removes both.
        level.method_8501(at, actor(FunnelMovementBehaviour()))
        assertTrue(duck.`ci$hasActorAtPos`(east) && east in duck.`ci$getChangedActors`() && east in e.contraption.blocks)
        level.method_8501(at, air)
        assertFalse(duck.`ci$hasActorAtPos`(east) || east in e.contraption.blocks)
        val c = carriageEntity()
        // A seat at a carriage ship's centre registers position zero among the conductor seats.
        level.method_8501(centre(linkShip(c), level), SeatBlock(props()).method_9564())
        assertTrue(zero in (c.contraption as CarriageContraption).conductorSeats)
    }

    @Test
    fun trains() {
        val carriage = Carriage(Train(), 2)
        val inB = carriageEntity(carriage, serverLevel("b"))
        val ship = linkShip(inB)
        val inA = carriageEntity(carriage, level)
        // Only inB, the entity the ship was linked to, controls it; inA of the same carriage does
        // not.
        assertTrue((carriage as CarriageDuck).`ci$doesCarriageEntityControlShip`(inB, ship.id))
        assertFalse(carriage.`ci$doesCarriageEntityControlShip`(inA, ship.id))
        // With the b entry removed and a's entity reference cleared, manageEntities must move the
        // ship to a's stored position (5,6,7).
        carriage.entities.remove(dim("b"))
        carriage.entities[dim("a")]!!.entity = WeakReference(null)
        carriage.manageEntities(inB.field_6002)
        assertEquals(Vector3d(5.0, 6.0, 7.0), ships.getById(ship.id)!!.transform.positionInWorld)

        val sync = CarriageSyncData()
        // A missing second rotation anchor yields no fallback locations but still marks the data
        // dirty. The distance between two fresh nodes on an empty graph is -1.
        sync.updateFallbackLocations(Carriage.DimensionalCarriageEntity(vec(0, 0, 0)).apply { rotationAnchors = Couple.create(vec(1, 0, 0), null) })
        assertTrue(sync.getFallbackLocations() == null && sync.isDirty())
        assertEquals(-1.0, sync.getDistanceTo(TrackGraph(), TrackNode(), TrackNode()))

        val controls = class_1747(ControlsBlock(props()), class_1792.class_1793())
        // Controls placed at a carriage ship's centre must report OPEN, and controls placed at
        // zero must not.
        for (pos in listOf(centre(linkShip(carriageEntity()), level), zero)) {
            controls.method_7712(class_1750(level, null, hit(pos)))
            assertEquals(pos != zero, level.method_8320(pos.method_10093(up)).method_11654(ControlsBlock.OPEN))
        }
    }

    @Test
    fun gantriesSeatsFunnelsBearings() {
        val gantryShip = linkShip(GantryContraptionEntity(level, Contraption()))
        val gantry = { pos: class_2338 -> GantryCarriageBlockEntity(type, pos, air).apply { field_11863 = level; initialize() } }
        // A gantry carriage at a ship's centre initialises without checking its shaft, while one
        // at zero does check it.
        assertTrue(gantry(centre(gantryShip, level)).run { initialized && !shaftChecked } && gantry(zero).shaftChecked)

        val e = entity().apply { contraption.seats += class_2338(1, 0, 0) }
        val at = centre(linkShip(e), level).method_10093(class_2350.field_11034)
        val player = class_1657(level)
        // Create calls the static method, as the mixin sees it
        SeatBlock::class.java.getMethod("sitDown", class_1937::class.java, class_2338::class.java, class_1297::class.java)(null, level, at, player)
        // The player must end up riding the contraption through seat (1,0,0), and as a rider it
        // keeps its downward motion after the fall-on update.
        player.motion = vec(0, -1, 0)
        SeatBlock(props()).updateEntityAfterFallOn(level, player)
        assertTrue(player.vehicle == e && player.motion == vec(0, -1, 0))

        // Funnel extraction is expected to remove the item in the server level but not in the
        // client level c.
        for (l in listOf(class_638(dim("c")), level)) {
            val item = class_1542(l).apply { bb = class_238(0.2, 0.2, 0.2, 0.8, 0.8, 0.8) }
            l.method_8649(item)
            FunnelMovementBehaviour().extract(MovementContext(l, info(zero, air), Contraption()), zero)
            assertEquals(l == level, item.method_31481())
        }

        // With the contraption yaw at 30, a stabilised bearing at the ship position reports -30. A
        // bearing entity one block higher, with no bearing block, keeps its own angle of 5.
        val bearing = MechanicalBearingBlock(props()).also { AllMovementBehaviours.registerBehaviour(it, StabilizedBearingMovementBehaviour()) }
        e.rotationState = ContraptionRotationState(30f)
        level.method_8501(at, bearing.method_9564().method_11657(class_2318.field_10927, up))
        val angle = { pos: class_2338 -> MechanicalBearingBlockEntity(type, pos, air).apply { field_11863 = level; angle = 5f }.getInterpolatedAngle(1f) }
        assertEquals(listOf(-30f, 5f), listOf(angle(at), angle(at.method_10093(up))))
    }
}
