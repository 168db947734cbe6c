package org.alrolio.create_interactive

import com.simibubi.create.content.contraptions.bearing.MechanicalBearingBlock
import com.simibubi.create.content.contraptions.glue.SuperGlueEntity
import net.fabricmc.loader.impl.Launch
import net.minecraft.*
import net.minecraft.class_2318.Companion.field_10927 as FACING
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
    private val player = class_1657(level)
    private val air = class_2246.field_10124.method_9564()
    private val up = class_2350.field_11036
    private fun pos(x: Int, y: Int) = class_2338(x, y, 0)
    private fun use(item: Any, on: class_2338, face: class_2350 = up) = (item as class_1747).method_7712(class_1750(level, player, hit(on, face)))

    @Test
    fun `buffer stop faces the player, the other way when sneaking, and carries its block entity`() {
        use(GameContent.BUFFER_STOP_ITEM.get(), pos(0, 0))
        player.sneaking = true
        use(GameContent.BUFFER_STOP_ITEM.get(), pos(5, 0))
        assertEquals(class_2350.field_11043, level.method_8320(pos(0, 1)).method_11654(class_2383.field_11177))
        assertEquals(class_2350.field_11035, level.method_8320(pos(5, 1)).method_11654(class_2383.field_11177))
        assertEquals(GameContent.BUFFER_STOP_BE.get(), (level.method_8321(pos(0, 1)) as BufferStopBlockEntity).type)
    }

    @Test
    fun `interact-me is glued to its support, needs it and takes its glue along`() {
        level.method_8501(pos(0, 0), class_2248(props()).method_9564())
        use(GameContent.INTERACT_ME_ITEM.get(), pos(0, 0))
        val state = level.method_8320(pos(0, 1))
        val glue = level.method_18467(SuperGlueEntity::class.java, SuperGlueEntity.span(pos(0, 1), pos(0, 0))).single()
        assertEquals(SuperGlueEntity.span(pos(0, 1), pos(0, 0)), glue.method_5829())
        assertEquals(InteractMeBlock.AABBS[up], state.method_26204().method_9530(state, null, null, null))
        val north = state.method_11657(FACING, class_2350.field_11043)
        assertEquals(class_2350.field_11034, north.method_26186(class_2470.field_11463).method_11654(FACING))
        assertEquals(class_2350.field_11035, state.method_26204().method_9569(north, class_2415.field_11300).method_11654(FACING))

        level.method_22352(pos(0, 1), false)
        assertTrue(glue.method_31481())
        use(GameContent.INTERACT_ME_ITEM.get(), pos(0, 0))
        level.method_8501(pos(0, 0), air)
        assertEquals(air, level.method_8320(pos(0, 1)))
        assertEquals(class_1269.field_5814, use(GameContent.INTERACT_ME_ITEM.get(), pos(0, 0)))
    }

    @Test
    fun `disjointed propagator bearing is a small cog with no shaft and no collision`() {
        val block = GameContent.DISJOINTED_PROPAGATOR_BEARING.get()
        val state = block.method_9564()
        assertTrue(block.isSmallCog() && class_2350.entries.none { block.hasShaftTowards(level, pos(0, 0), state, it) })
        assertTrue(block.method_26159(state, level, pos(0, 0), class_3726())!!.method_1110())
    }

    @Test
    fun `propagating axis connects along its axis to a bearing or a connected axis`() {
        val axis = class_1747(object : PropagatingAxisBlock(props()) {}, class_1792.class_1793())
        val bearing = MechanicalBearingBlock(props()).method_9564().method_11657(FACING, up)
        val connected = { x: Int, y: Int -> level.method_8320(pos(x, y)).method_11654(GameContent.CONNECTED) }
        level.method_8501(pos(0, 0), bearing)
        use(axis, pos(0, 0))
        use(axis, pos(0, 1))
        level.method_8501(pos(9, 0), class_2248(props()).method_9564())
        use(axis, pos(9, 0))
        assertTrue(connected(0, 1) && connected(0, 2))
        assertFalse(connected(9, 1))

        level.method_8501(pos(1, 1), bearing)
        assertTrue(connected(0, 1))
        level.method_8501(pos(0, 2), air)
        level.method_8501(pos(0, 0), air)
        assertFalse(connected(0, 1))

        level.method_8501(pos(0, 5), bearing)
        use(axis, pos(0, 5), class_2350.field_11034)
        use(axis, pos(0, 5), class_2350.field_11039)
        assertTrue(connected(1, 5))
        assertEquals(air, level.method_8320(pos(-1, 5)))
    }
}
