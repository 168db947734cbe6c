/*
 * Client-side tests covering rendering of ship-linked contraptions, bogeys of derailed trains, the
 * wrench starting a train relocation, and track axis, placement, outline and targeting tools whose
 * blocks belong to a ship. All tests share one client level and one ship turned 90 degrees about
 * Y. Positions at onShip lie in that ship, and zero serves as the off-ship case.
 */
package org.alrolio.create_interactive

import com.jozufozu.flywheel.backend.instancing.InstancedRenderDispatcher
import com.simibubi.create.AllItems
import com.simibubi.create.content.contraptions.*
import com.simibubi.create.content.contraptions.bearing.MechanicalBearingBlockEntity
import com.simibubi.create.content.contraptions.render.FlwContraption
import com.simibubi.create.content.kinetics.deployer.DeployerMovementBehaviour
import com.simibubi.create.content.logistics.funnel.FunnelMovementBehaviour
import com.simibubi.create.content.trains.bogey.AbstractBogeyBlock
import com.simibubi.create.content.trains.entity.*
import com.simibubi.create.content.trains.graph.TrackGraphLocation
import com.simibubi.create.content.trains.track.*
import com.simibubi.create.foundation.utility.Pair
import java.lang.ref.WeakReference
import net.minecraft.*
import org.alrolio.create_interactive.mixinducks.ContraptionDuck
import org.alrolio.mod.common.*
import org.joml.*
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class ClientTest {
    private val mc = class_310.method_1551()
    private val level = class_638(dim("client")).also { mc.field_1687 = it }
    private val ships = level.shipObjectWorld
    /**
     * This is a rotation of pi/2 about Y. It sends a +x direction to -z, which several assertions
     * below rely on.
     */
    private val turned = Quaterniond().rotateY(Math.PI / 2)

    // A ship turned 90 degrees about Y, its claim centre at the world's origin
    private val ship = ships.createNewShipAtBlock(Vector3d()).also { ships.teleportShip(it, Vector3d(), turned, 1.0) }
    private val onShip = centre(ship, level)
    private val x = vec(1, 0, 0)

    @Test
    fun rendering() {
        val e = OrientedContraptionEntity(level, Contraption())
        val ship = linkShip(e)
        val duck = e.contraption as ContraptionDuck
        val funnel = actor(FunnelMovementBehaviour())
        // These two calls place a funnel actor at zero and a deployer actor at (1,0,0). The
        // instance list built below is still expected to hold a single actor.
        duck.`ci$setBlock`(zero, info(zero, funnel))
        duck.`ci$setBlock`(class_2338(1, 0, 0), info(class_2338(1, 0, 0), actor(DeployerMovementBehaviour())))
        val flw = FlwContraption(e.contraption, listOf(class_2586(type, zero, funnel)))
        val actors = flw.instanceWorld.manager().actors
        flw.apply { buildLayers(); renderStructureLayer(); buildInstancedBlockEntities(); buildActors() }
        val built = actors.single()
        // Setting the same block at zero again marks zero as a changed actor. The next flw.tick
        // must then drop the built layer, the structure and the instances, delete the old actor
        // instance, and build a new one at zero.
        duck.`ci$setBlock`(zero, info(zero, funnel))
        flw.tick()
        assertTrue(flw.layer.isEmpty() && !flw.structureRendered && flw.instanceWorld.manager().instances.isEmpty())
        assertTrue(built.deleted && actors.single() != built && actors.single().actor.left.field_15597 == zero)

        val drawn = ArrayList<class_2586>()
        class_5616.method_32144(type) { object : class_827<class_2586> { override fun render(be: class_2586, partialTicks: Float, ms: class_4587, buffer: class_4597, light: Int, overlay: Int) { drawn += be } } }
        // A plain block entity and a bearing are both placed at the ship's centre. Only the
        // bearing is expected to be drawn by the registered renderer and kept in the instanced
        // dispatcher.
        val bearing = MechanicalBearingBlockEntity(type, centre(ship, level), funnel)
        for (be in listOf(class_2586(type, centre(ship, level), funnel), bearing)) {
            be.field_11863 = level
            InstancedRenderDispatcher.getBlockEntities(level).add(be)
            class_824().render(be, 1f, class_4587(), object : class_4597 {})
        }
        assertTrue(drawn == listOf(bearing) && InstancedRenderDispatcher.getBlockEntities(level).instances.keys == setOf(bearing))

        // With scale 2 and the 90-degree turn, a local +x direction must come out of
        // applyLocalTransforms as z -2, so the pose carries the ship's rotation and scale.
        ships.teleportShip(ship, Vector3d(), turned, 2.0)
        val ms = class_4587()
        e.applyLocalTransforms(ms, 1f)
        assertEquals(-2f, ms.pose().transformDirection(Vector3f(1f, 0f, 0f)).z, 1e-5f)
    }

    @Test
    fun derailedBogeys() {
        val carriage = Carriage(Train(), 3)
        val e = carriageEntity(carriage, level)
        carriage.entities[level.method_27983()] = Carriage.DimensionalCarriageEntity(vec(0, 0, 0)).apply { entity = WeakReference(e) }
        // The carriage gets two bogeys. The second one is the bogey whose coupling anchor and
        // render translation are checked.
        carriage.bogeys += listOf(true, false).map { CarriageBogey(carriage, AbstractBogeyBlock(props()), it, false) }
        ships.teleportShip(linkShip(e), Vector3d(100.0, 0.0, 0.0), turned, 1.0)
        // The loop runs once on track and once derailed. Derailed, the second bogey's anchor x is
        // expected at 99 and its translation z at 3. On track, the anchor x stays 0 and the
        // translation z is -3.
        for (derailed in listOf(false, true)) {
            carriage.train.derailed = derailed
            carriage.bogeys[1].updateCouplingAnchor(vec(0, 0, 0), 3, 1f, true)
            val ms = class_4587()
            CarriageContraptionEntityRenderer.translateBogey(ms, carriage.bogeys[1], 1f)
            assertEquals(if (derailed) 99.0 else 0.0, carriage.bogeys[1].couplingAnchors.first!!.field_1352, 1e-6)
            assertEquals(if (derailed) 3f else -3f, ms.pose().getTranslation(Vector3f()).z, 1e-5f)
        }
    }

    @Test
    fun wrench() {
        val e = carriageEntity(Carriage(Train(), 2), level)
        val ship = linkShip(e)
        e.pos = CreateInteractiveUtil.getChunkClaimCenterPos(ship, level).run { vec(x(), y(), z()) }
        // The ship is moved half a block past the entity position on each axis, with no rotation.
        // relocatingOrigin is expected at that same point below.
        ships.teleportShip(ship, Vector3d(e.pos.field_1352 + .5, e.pos.field_1351 + .5, e.pos.field_1350 + .5), Quaterniond(), 1.0)
        e.bb = class_238(e.pos, e.pos.method_1031(1.0, 1.0, 1.0))
        e.contraption.blocks[zero] = info(zero, null)
        val player = class_746(level).apply { pos = e.pos.method_1031(.5, .5, -2.0); facing = class_2350.field_11035 }
        mc.field_1687 = level
        mc.field_1724 = player
        mc.field_1761 = class_636()
        mc.hitResult = hit(zero)
        // A plain item must leave relocatingEntityId at 0, while the wrench must set it to the
        // carriage entity's id. Resetting the id before each use keeps the first pass from leaking
        // into the second.
        for (item in listOf(class_1792(class_1792.class_1793()), AllItems.WRENCH.item)) {
            player.hands[class_1268.field_5808] = class_1799(item)
            TrainRelocator.relocatingEntityId = 0
            mc.startUseItem()
            assertEquals(if (item == AllItems.WRENCH.item) e.method_5628() else 0, TrainRelocator.relocatingEntityId)
        }
        assertEquals(e.pos.method_1031(.5, .5, .5), TrainRelocator.relocatingOrigin)
    }

    @Test
    fun nearestTrackAxis() {
        val track = object : ITrackBlock {
            override fun getTrackAxes(world: class_1922, pos: class_2338, state: class_2680) = listOf(x, vec(0, 0, 1))
        }
        // Because of the ship's turn, a +x look at onShip picks the z axis. At zero, a -x look
        // picks x itself with field_11056.
        assertEquals(vec(0, 0, 1), track.getNearestTrackAxis(level, onShip, air, x).first)
        assertEquals(Pair.of(x, class_2350.class_2352.field_11056), track.getNearestTrackAxis(level, zero, air, vec(-1, 0, 0)))
    }

    @Test
    fun trackPlacement() {
        val player = class_746(level).apply { pos = x }
        var seen = x
        val item = object : TrackBlockItem(block(), class_1792.class_1793()) {
            // The override records where the player stood during the call, then throws straight
            // out of clientTick.
            override fun getPlacementState(context: class_1838): class_2680? = throw IllegalStateException().also { seen = context.method_8036()!!.pos }
        }
        player.hands[class_1268.field_5808] = class_1799(item)
        mc.field_1724 = player
        mc.hitResult = hit(onShip)
        assertThrows(IllegalStateException::class.java) { TrackPlacement.clientTick() }
        // During the call the player stood inside the ship, and after the throw the player's
        // position is back at x.
        assertTrue(level.getShipManagingPos(seen) == ship && player.pos == x)
    }

    @Test
    fun trackOutline() {
        mc.connection = class_634()
        // There are three ticks: off the ship, on the ship while paused, and on the ship while
        // running. Only the last one is expected to turn the selection's direction from +x to z
        // -1.
        for ((pos, pause) in listOf(zero to false, onShip to true, onShip to false)) {
            TrackBlockOutline.result = TrackBlockOutline.BezierPointSelection(class_2586(type, pos, air).apply { field_11863 = level }, BezierTrackPointLocation(pos, 0), x, x, x)
            mc.pause = pause
            mc.tick()
            assertEquals(if (pos == zero || pause) 0.0 else -1.0, TrackBlockOutline.result!!.direction().field_1350, 1e-9)
        }
    }

    @Test
    fun trackTargetingOverlay() {
        // The rendered z translation is expected to be 0.5 for the hovered position on the ship,
        // and 3, the hovered z, for the plain position (1,2,3).
        TrackTargetingClient.lastLocation = TrackGraphLocation()
        for (pos in listOf(onShip, class_2338(1, 2, 3))) {
            TrackTargetingClient.lastHovered = pos
            TrackTargetingBehaviour.rendered.clear()
            TrackTargetingClient.render(class_4587(), null, vec(0, 0, 0))
            assertEquals(if (pos == onShip) .5f else 3f, TrackTargetingBehaviour.rendered.single().getTranslation(Vector3f()).z, 1e-5f)
        }
    }
}
