package org.alrolio.create_interactive

import net.fabricmc.loader.impl.Launch
import net.minecraft.class_1761
import net.minecraft.class_2338
import net.minecraft.class_2378
import net.minecraft.class_2960
import org.alrolio.create_interactive.content.buffer_stop.BufferStopBlockEntity
import org.alrolio.create_interactive.mixinducks.AbstractContraptionEntityDuck
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class StartTest {
    @Test
    fun `the loader weaves the mixins and the entrypoints register the content`() {
        Launch.runEntrypoints()
        val id = { name: String -> class_2960("create_interactive", name) }
        for (name in listOf("buffer_stop", "interact_me", "disjointed_propagator_bearing")) {
            assertEquals(id(name), class_2378.field_11146.entries.entries.single { it.value == class_2378.field_11142.method_10223(id(name))!!.let { item -> (item as net.minecraft.class_1747).block } }.key)
        }
        val be = class_2378.field_11137.method_10223(id("buffer_stop"))!!.method_11032(class_2338(1, 2, 3), GameContent.BUFFER_STOP.get().method_9564())
        assertTrue(be is BufferStopBlockEntity)
        assertEquals(GameContent.INTERACT_ME_ITEM.get(), class_1761.field_7921.single { it.id == id("create_interactive") }.method_7750().item)
        assertTrue(AbstractContraptionEntityDuck::class.java.isAssignableFrom(com.simibubi.create.content.contraptions.AbstractContraptionEntity::class.java))
    }
}
