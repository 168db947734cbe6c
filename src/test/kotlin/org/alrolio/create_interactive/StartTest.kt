package org.alrolio.create_interactive

import net.fabricmc.loader.impl.Launch
import net.minecraft.*
import org.alrolio.create_interactive.content.buffer_stop.BufferStopBlockEntity
import org.alrolio.create_interactive.mixinducks.ContraptionDuck
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class StartTest {
    @Test
    fun `the loader weaves the mixins and the entrypoints register the content`() {
        Launch.runEntrypoints()
        val id = { name: String -> class_2960("create_interactive", name) }
        for (name in listOf("buffer_stop", "interact_me", "disjointed_propagator_bearing")) {
            assertEquals(class_2378.field_11146.method_10223(id(name)), (class_2378.field_11142.method_10223(id(name)) as class_1747).block)
        }
        val type = class_2378.field_11137.method_10223(id("buffer_stop"))!!
        assertTrue(type.method_11032(class_2338(1, 2, 3), GameContent.BUFFER_STOP.get().method_9564()) is BufferStopBlockEntity)
        assertEquals(GameContent.INTERACT_ME_ITEM.get(), class_1761.field_7921.single { it.id == id("create_interactive") }.method_7750().item)
        assertTrue(class_5616.providers.containsKey(type))
        assertTrue(com.simibubi.create.content.contraptions.Contraption() is ContraptionDuck)
    }
}
