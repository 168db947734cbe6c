// Stand-in for Valkyrien Skies' game utilities: the ship world of a level, the ship managing a position, the player in ship space.
package org.alrolio.mod.common

import net.minecraft.*
import org.alrolio.core.api.ships.Ship
import org.alrolio.core.api.ships.ShipWorld
import org.alrolio.mod.common.util.toJOML
import org.alrolio.mod.common.util.toMinecraft
import java.util.WeakHashMap

private val shipWorlds = WeakHashMap<class_1937, ShipWorld>()

val class_1937.shipObjectWorld: ShipWorld get() = shipWorlds.getOrPut(this) { ShipWorld(field_9236) }

fun class_1937?.getShipManagingPos(pos: class_2338): Ship? =
    this?.shipObjectWorld?.allShips?.firstOrNull { it.chunkClaim.contains(pos.x shr 4, pos.z shr 4) }

fun class_1937?.getShipManagingPos(pos: class_243) =
    getShipManagingPos(class_2338(Math.floor(pos.field_1352).toInt(), Math.floor(pos.field_1351).toInt(), Math.floor(pos.field_1350).toInt()))

object PlayerUtil {
    private val saved = WeakHashMap<class_1657, class_243>()

    fun transformPlayerTemporarily(player: class_1657, world: class_1937, pos: class_2338) {
        val ship = world.getShipManagingPos(pos) ?: return
        saved[player] = player.pos
        player.pos = ship.transform.worldToShip.transformPosition(player.pos.toJOML()).toMinecraft()
    }

    fun untransformPlayer(player: class_1657) {
        player.pos = saved.remove(player) ?: return
    }
}
