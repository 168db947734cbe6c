package org.alrolio.create_interactive

import com.simibubi.create.content.contraptions.bearing.MechanicalBearingBlock
import com.simibubi.create.content.contraptions.glue.SuperGlueEntity
import com.simibubi.create.content.kinetics.base.RotatedPillarKineticBlock
import net.fabricmc.loader.impl.Launch
import net.minecraft.*
import net.minecraft.class_2350.field_11033 as DOWN
import net.minecraft.class_2350.field_11034 as EAST
import net.minecraft.class_2350.field_11036 as UP
import net.minecraft.class_2350.field_11039 as WEST
import net.minecraft.class_2350.field_11043 as NORTH
import net.minecraft.class_2350.field_11035 as SOUTH
import org.alrolio.create_interactive.content.buffer_stop.BufferStopBlockEntity
import org.alrolio.create_interactive.content.interact_me.InteractMeBlock
import org.alrolio.create_interactive.content.propagating_axis.PropagatingAxisBlock
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class BlocksTest {
    init {
        Launch.runEntrypoints()
    }

    private val level = serverLevel()
    private val stone = class_2248(props())
    private val player = class_1657(level)

    private fun use(item: class_1792, on: class_2338, face: class_2350 = UP) = (item as class_1747).method_7712(class_1750(level, player, hit(on, face)))

    @Test
    fun `buffer stop faces the player, the other way when sneaking, and carries its block entity`() {
        use(GameContent.BUFFER_STOP_ITEM.get(), class_2338(0, 0, 0))
        player.sneaking = true
        use(GameContent.BUFFER_STOP_ITEM.get(), class_2338(5, 0, 0))
        assertEquals(NORTH, level.method_8320(class_2338(0, 1, 0)).method_11654(class_2383.field_11177))
        assertEquals(SOUTH, level.method_8320(class_2338(5, 1, 0)).method_11654(class_2383.field_11177))
        val be = level.method_8321(class_2338(0, 1, 0)) as BufferStopBlockEntity
        assertEquals(GameContent.BUFFER_STOP_BE.get(), be.type)
    }

    @Test
    fun `interact-me is glued to its support, needs it and takes its glue along`() {
        val below = class_2338(0, 0, 0)
        val pos = class_2338(0, 1, 0)
        level.method_8501(below, stone.method_9564())
        use(GameContent.INTERACT_ME_ITEM.get(), below)
        val state = level.method_8320(pos)
        assertEquals(UP, state.method_11654(class_2318.field_10927))
        val glue = level.method_18467(SuperGlueEntity::class.java, SuperGlueEntity.span(pos, below)).single()
        assertEquals(SuperGlueEntity.span(pos, below), glue.method_5829())
        assertEquals(InteractMeBlock.AABBS[UP], state.method_26204().method_9530(state, null, null, null))
        assertEquals(EAST, state.method_11657(class_2318.field_10927, NORTH).method_26186(class_2470.field_11463).method_11654(class_2318.field_10927))
        assertEquals(SOUTH, state.method_26204().method_9569(state.method_11657(class_2318.field_10927, NORTH), class_2415.field_11300).method_11654(class_2318.field_10927))

        level.method_22352(pos, false)
        assertTrue(glue.method_31481())
        use(GameContent.INTERACT_ME_ITEM.get(), below)
        level.method_8501(below, class_2246.field_10124.method_9564())
        assertEquals(class_2246.field_10124, level.method_8320(pos).method_26204())
        assertEquals(class_1269.field_5814, use(GameContent.INTERACT_ME_ITEM.get(), below))
    }

    @Test
    fun `disjointed propagator bearing is a small cog with no shaft and no collision`() {
        val block = GameContent.DISJOINTED_PROPAGATOR_BEARING.get()
        val state = block.method_9564()
        assertTrue(block.isSmallCog())
        assertTrue(listOf(UP, DOWN, NORTH, SOUTH, EAST, WEST).none { block.hasShaftTowards(level, class_2338.field_10980, state, it) })
        assertTrue(block.method_26159(state, level, class_2338.field_10980, class_3726())!!.method_1110())
    }

    @Test
    fun `propagating axis connects along its axis to a bearing or a connected axis`() {
        val axis = class_1747(object : PropagatingAxisBlock(props()) {}, class_1792.class_1793())
        val bearing = MechanicalBearingBlock(props())
        val connected = { x: Int, y: Int -> level.method_8320(class_2338(x, y, 0)).method_11654(GameContent.CONNECTED) }
        level.method_8501(class_2338(0, 0, 0), bearing.method_9564().method_11657(class_2318.field_10927, UP))
        use(axis, class_2338(0, 0, 0))
        use(axis, class_2338(0, 1, 0))
        level.method_8501(class_2338(9, 0, 0), stone.method_9564())
        use(axis, class_2338(9, 0, 0))
        assertTrue(connected(0, 1) && connected(0, 2))
        assertFalse(connected(9, 1))
        assertEquals(UP.axis, level.method_8320(class_2338(0, 2, 0)).method_11654(RotatedPillarKineticBlock.AXIS))

        level.method_8501(class_2338(1, 1, 0), stone.method_9564())
        assertTrue(connected(0, 1))
        level.method_8501(class_2338(0, 2, 0), class_2246.field_10124.method_9564())
        level.method_8501(class_2338(0, 0, 0), class_2246.field_10124.method_9564())
        assertFalse(connected(0, 1))

        level.method_8501(class_2338(0, 5, 0), bearing.method_9564().method_11657(class_2318.field_10927, UP))
        use(axis, class_2338(0, 5, 0), EAST)
        assertTrue(connected(1, 5))
        use(axis, class_2338(0, 5, 0), WEST)
        assertEquals(class_2246.field_10124, level.method_8320(class_2338(-1, 5, 0)).method_26204())
    }
}
