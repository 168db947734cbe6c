/*
 * Server-side tests of the mod's content. They cover registration of items, blocks, block entities
 * and the creative tab, then placement and behaviour of the buffer stop, the interact-me block,
 * the disjointed propagator bearing and the propagating axis. Helpers address blocks in the x-y
 * plane at z 0 and place items by simulating a click on a block face, field_11036 by default.
 */
package org.alrolio.create_interactive

import com.simibubi.create.content.contraptions.Contraption
import com.simibubi.create.content.contraptions.bearing.MechanicalBearingBlock
import com.simibubi.create.content.contraptions.glue.SuperGlueEntity
import net.fabricmc.loader.impl.Launch
import net.minecraft.*
import net.minecraft.class_2318.Companion.field_10927 as FACING
import org.alrolio.create_interactive.content.buffer_stop.BufferStopBlockEntity
import org.alrolio.create_interactive.content.interact_me.InteractMeBlock
import org.alrolio.create_interactive.content.propagating_axis.PropagatingAxisBlock
import org.alrolio.create_interactive.mixinducks.ContraptionDuck
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class GameTest {
    /**
     * The init block comes before the property initialisers, so entrypoints run before the level
     * and player are built.
     */
    init {
        Launch.runEntrypoints()
    }

    private val level = serverLevel()
    private val player = class_1657(level)
    private fun pos(x: Int, y: Int) = class_2338(x, y, 0)
    private fun state(x: Int, y: Int) = level.method_8320(pos(x, y))
    private fun use(item: Any, x: Int, y: Int, face: class_2350 = class_2350.field_11036) =
        (item as class_1747).method_7712(class_1750(level, player, hit(pos(x, y), face)))

    @Test
    fun start() {
        val id = { name: String -> class_2960("create_interactive", name) }
        for (name in listOf("buffer_stop", "interact_me", "disjointed_propagator_bearing")) {
            // For each id, the entry in field_11142 must be a block item whose block is the entry
            // with the same id in field_11146.
            assertEquals(class_2378.field_11146.method_10223(id(name)), (class_2378.field_11142.method_10223(id(name)) as class_1747).block)
        }
        val type = class_2378.field_11137.method_10223(id("buffer_stop"))!!
        assertTrue(type.method_11032(zero, air) is BufferStopBlockEntity && type in class_5616.providers && Contraption() is ContraptionDuck)
        // The single element of field_7921 must show the interact-me item as its icon.
        assertEquals(GameContent.INTERACT_ME_ITEM.get(), class_1761.field_7921.single().method_7750().item)
    }

    @Test
    fun bufferStop() {
        // A click on top of (0,0) places the stop at (0,1). Sneaking flips the facing, so the two
        // stops face field_11043 and field_11035.
        use(GameContent.BUFFER_STOP_ITEM.get(), 0, 0)
        player.sneaking = true
        use(GameContent.BUFFER_STOP_ITEM.get(), 5, 0)
        assertEquals(listOf(class_2350.field_11043, class_2350.field_11035), listOf(state(0, 1), state(5, 1)).map { it.method_11654(FACING) })
        assertEquals(GameContent.BUFFER_STOP_BE.get(), level.method_8321(pos(0, 1))!!.type)
    }

    @Test
    fun interactMe() {
        level.method_8501(zero, block().method_9564())
        use(GameContent.INTERACT_ME_ITEM.get(), 0, 0)
        // Placing onto the block at zero must create exactly one glue entity spanning the new
        // block and zero, with that span as its box.
        val glue = level.method_18467(SuperGlueEntity::class.java, SuperGlueEntity.span(pos(0, 1), zero)).single()
        assertEquals(SuperGlueEntity.span(pos(0, 1), zero), glue.method_5829())
        val north = state(0, 1).method_11657(FACING, class_2350.field_11043)
        assertEquals(InteractMeBlock.AABBS[class_2350.field_11043], north.method_26204().method_9530(north, null, null, null))
        val turned = listOf(north.method_26186(class_2470.field_11463), north.method_26204().method_9569(north, class_2415.field_11300))
        assertEquals(listOf(class_2350.field_11034, class_2350.field_11035), turned.map { it.method_11654(FACING) })
        // Breaking the interact-me block must remove its glue. After it is placed again, removing
        // its support at zero must also remove it. A click at the empty spot then returns
        // field_5814 and makes no glue.
        level.method_22352(pos(0, 1), false)
        assertTrue(glue.method_31481())
        use(GameContent.INTERACT_ME_ITEM.get(), 0, 0)
        level.method_8501(zero, air)
        assertEquals(air, state(0, 1))
        assertEquals(class_1269.field_5814, use(GameContent.INTERACT_ME_ITEM.get(), 0, 0))
        assertTrue(level.method_18467(SuperGlueEntity::class.java, SuperGlueEntity.span(pos(0, 1), zero)).isEmpty())
    }

    @Test
    fun disjointedPropagatorBearing() {
        val block = GameContent.DISJOINTED_PROPAGATOR_BEARING.get()
        val state = block.method_9564()
        // The bearing must count as a small cog with no shaft on any side, and its shape from
        // method_26159 must satisfy method_1110.
        assertTrue(block.isSmallCog() && class_2350.entries.none { block.hasShaftTowards(level, zero, state, it) })
        assertTrue(block.method_26159(state, level, zero, class_3726())!!.method_1110())
    }

    @Test
    fun propagatingAxis() {
        val axis = class_1747(object : PropagatingAxisBlock(props()) {}, class_1792.class_1793())
        val bearing = MechanicalBearingBlock(props()).method_9564().method_11657(FACING, class_2350.field_11036)
        val connected = { x: Int, y: Int -> state(x, y).method_11654(GameContent.CONNECTED) }
        level.method_8501(zero, bearing)
        // Two axes stacked on the up-facing bearing at zero both become CONNECTED, while one on a
        // plain block at (9,0) does not. A second bearing at (1,1) leaves (0,1) connected, and
        // removing the bearing at zero clears both.
        use(axis, 0, 0)
        use(axis, 0, 1)
        level.method_8501(pos(9, 0), block().method_9564())
        use(axis, 9, 0)
        assertTrue(connected(0, 1) && connected(0, 2) && !connected(9, 1))
        level.method_8501(pos(1, 1), bearing)
        assertTrue(connected(0, 1))
        level.method_8501(zero, air)
        assertFalse(connected(0, 1) || connected(0, 2))

        level.method_8501(pos(0, 5), bearing)
        // A click on face field_11034 of the bearing at (0,5) must give a connected axis at (1,5),
        // while face field_11039 leaves (-1,5) as air.
        use(axis, 0, 5, class_2350.field_11034)
        use(axis, 0, 5, class_2350.field_11039)
        assertTrue(connected(1, 5) && state(-1, 5) == air)
    }
}
