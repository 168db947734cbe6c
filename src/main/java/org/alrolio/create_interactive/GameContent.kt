/*
 * Declares the mod's blocks, their block items and the buffer stop block entity type. All of them
 * go through deferred registers made by a platform backend that ServiceLoader finds. Each entry is
 * a Supplier. With the Fabric backend, its builder runs only when register() calls applyAll, so
 * get() has to wait until then. Item builders and the block entity builder call get() inside their
 * builders, which ties the order of the applyAll calls together. CONNECTED is the boolean
 * "connected" state property that the propagator checks read.
 */
package org.alrolio.create_interactive

import java.util.ServiceLoader
import java.util.function.Supplier

import net.minecraft.class_1747
import net.minecraft.class_1792
import net.minecraft.class_2378
import net.minecraft.class_2591
import net.minecraft.class_2746
import net.minecraft.class_3614
import net.minecraft.class_4970

import org.alrolio.create_interactive.content.buffer_stop.BufferStopBlock
import org.alrolio.create_interactive.content.buffer_stop.BufferStopBlockEntity
import org.alrolio.create_interactive.content.interact_me.InteractMeBlock
import org.alrolio.create_interactive.content.interact_me.InteractMeBlockItem
import org.alrolio.create_interactive.content.mechanical_propagator.DisjointedPropagatorBearingBlock
import org.alrolio.create_interactive.services.DeferredRegisterBackend

object GameContent {
    const val MOD_ID = "create_interactive"

    @JvmField
    val CONNECTED: class_2746 = class_2746.method_11825("connected")

    /**
     * Kotlin's first() throws when no DeferredRegisterBackend implementation is found, which makes
     * GameContent fail to initialize.
     */
    private val backend = ServiceLoader.load(DeferredRegisterBackend::class.java).first()
    private val BLOCKS = backend.makeDeferredRegister(MOD_ID, class_2378.field_25105)
    private val ITEMS = backend.makeDeferredRegister(MOD_ID, class_2378.field_25108)
    private val BLOCK_ENTITIES = backend.makeDeferredRegister(MOD_ID, class_2378.field_25073)

    /**
     * Each call builds a new properties object, so the three blocks don't share one instance.
     */
    private fun properties() = class_4970.class_2251.method_9637(class_3614.field_15914)

    val BUFFER_STOP = BLOCKS.register("buffer_stop") { BufferStopBlock(properties()) }
    val INTERACT_ME = BLOCKS.register("interact_me") { InteractMeBlock(properties()) }
    val DISJOINTED_PROPAGATOR_BEARING = BLOCKS.register("disjointed_propagator_bearing") { DisjointedPropagatorBearingBlock(properties()) }

    /**
     * Item builders call get() on their block's supplier, so ITEMS can only be applied after
     * BLOCKS.
     */
    val BUFFER_STOP_ITEM = ITEMS.register("buffer_stop") { class_1747(BUFFER_STOP.get(), class_1792.class_1793()) }
    val INTERACT_ME_ITEM = ITEMS.register("interact_me") { InteractMeBlockItem(INTERACT_ME.get(), class_1792.class_1793()) }
    val DISJOINTED_PROPAGATOR_BEARING_ITEM = ITEMS.register("disjointed_propagator_bearing") {
        class_1747(DISJOINTED_PROPAGATOR_BEARING.get(), class_1792.class_1793())
    }

    val BUFFER_STOP_BE: Supplier<class_2591<BufferStopBlockEntity>> = BLOCK_ENTITIES.register("buffer_stop") {
        // The factory refers to BUFFER_STOP_BE itself. That reference resolves only when a block
        // entity is created, and by then registration has stored the type.
        class_2591 { pos, state -> BufferStopBlockEntity(BUFFER_STOP_BE.get(), pos, state) }
    }

    /**
     * The order matters: items and the block entity type read block suppliers, which return a
     * value only after BLOCKS has been applied.
     */
    fun register() {
        BLOCKS.applyAll()
        ITEMS.applyAll()
        BLOCK_ENTITIES.applyAll()
    }
}
