// Stand-in for Valkyrien Skies' ship API: ships with a chunk claim and transforms, and the ship world that holds them.
package org.alrolio.core.api.ships

import org.joml.Matrix4d
import org.joml.Quaterniond
import org.joml.Quaterniondc
import org.joml.Vector3d
import org.joml.Vector3dc
import org.joml.Vector3i

class ChunkClaim(val xIndex: Int, val zIndex: Int) {
    fun contains(chunkX: Int, chunkZ: Int) = chunkX shr 8 == xIndex && chunkZ shr 8 == zIndex
    fun getCenterBlockCoordinates(minY: Int, maxY: Int) = Vector3i((xIndex shl 12) + 2048, (minY + maxY) / 2, (zIndex shl 12) + 2048)
}

class ShipTransform(val positionInWorld: Vector3dc, val positionInShip: Vector3dc, val shipToWorldRotation: Quaterniondc, val shipToWorldScaling: Vector3dc) {
    val shipToWorld = Matrix4d().translate(positionInWorld).rotate(shipToWorldRotation).scale(shipToWorldScaling).translate(Vector3d(positionInShip).negate())
    val worldToShip: Matrix4d = shipToWorld.invert(Matrix4d())
}

interface Ship {
    val id: Long
    val chunkClaim: ChunkClaim
    val transform: ShipTransform
}

interface ClientShip : Ship {
    val renderTransform: ShipTransform
}

open class ShipData(override val id: Long, override val chunkClaim: ChunkClaim, override var transform: ShipTransform) : Ship

class ClientShipData(id: Long, chunkClaim: ChunkClaim, transform: ShipTransform) : ShipData(id, chunkClaim, transform), ClientShip {
    /**
     * The render transform is always the current transform, with none of the between-tick
     * interpolation Valkyrien Skies applies to client ships.
     */
    override val renderTransform get() = transform
}

class QueryableShipData : Iterable<Ship> {
    val ships = LinkedHashMap<Long, Ship>()
    fun getById(id: Long) = ships[id]
    override fun iterator() = ships.values.iterator()
}

class ShipWorld(private val isClient: Boolean) {
    val allShips = QueryableShipData()
    /**
     * Every ship counts as loaded here, whereas Valkyrien Skies keeps loaded ships as a subset of
     * all ships.
     */
    val loadedShips = allShips

    fun createNewShipAtBlock(pos: Vector3dc): Ship {
        val id = ++lastId
        val claim = ChunkClaim(id.toInt() + 100, 100)
        val center = Vector3d(claim.getCenterBlockCoordinates(-64, 320)).add(0.5, 0.5, 0.5)
        val transform = ShipTransform(pos, center, Quaterniond(), Vector3d(1.0))
        val ship = if (isClient) ClientShipData(id, claim, transform) else ShipData(id, claim, transform)
        allShips.ships[id] = ship
        return ship
    }

    fun deleteShip(ship: Ship) = allShips.ships.remove(ship.id)

    fun teleportShip(ship: Ship, position: Vector3dc, rotation: Quaterniondc, scale: Double) {
        ship as ShipData
        worlds.forEach { it.allShips.ships.remove(ship.id) }
        allShips.ships[ship.id] = ship
        ship.transform = ShipTransform(position, ship.transform.positionInShip, rotation, Vector3d(scale))
    }

    init {
        worlds += this
    }

    companion object {
        private var lastId = 0L
        private val worlds = java.util.Collections.newSetFromMap(java.util.WeakHashMap<ShipWorld, Boolean>())
    }
}
