/*
 * Holds the Fabric entry points and the Fabric versions of the two platform services. Common init
 * registers content before it creates the creative tab, so the tab's icon can read the registered
 * item. Client init binds BufferStopRenderer to the buffer stop block entity type. The deferred
 * register keeps each entry as a closure and runs the queue in applyAll, writing into the game
 * registry that it looks up by the key's location.
 */
package org.alrolio.create_interactive.fabric

import java.util.ServiceLoader
import java.util.function.Supplier

import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.ModInitializer
import net.minecraft.class_1761
import net.minecraft.class_1799
import net.minecraft.class_2378
import net.minecraft.class_2960
import net.minecraft.class_5321
import net.minecraft.class_5616

import org.alrolio.create_interactive.GameContent
import org.alrolio.create_interactive.content.buffer_stop.BufferStopRenderer
import org.alrolio.create_interactive.registry.DeferredRegister
import org.alrolio.create_interactive.services.CreateInteractivePlatformHelper
import org.alrolio.create_interactive.services.DeferredRegisterBackend

object CreateInteractiveModFabric : ModInitializer {
    override fun onInitialize() {
        GameContent.register()
        // The icon lambda defers INTERACT_ME_ITEM.get() until the tab asks for its icon.
        ServiceLoader.load(CreateInteractivePlatformHelper::class.java).first().createCreativeTab(
            class_2960(GameContent.MOD_ID, GameContent.MOD_ID)
        ) { class_1799(GameContent.INTERACT_ME_ITEM.get()) }
    }
}

object CreateInteractiveModFabricClient : ClientModInitializer {
    override fun onInitializeClient() {
        class_5616.method_32144(GameContent.BUFFER_STOP_BE.get(), ::BufferStopRenderer)
    }
}

class CreateInteractivePlatformHelperFabric : CreateInteractivePlatformHelper {
    override fun createCreativeTab(id: class_2960, iconSupplier: () -> class_1799): class_1761 =
        object : class_1761(id) {
            // Calls the supplier each time the tab asks for its icon.
            override fun method_7750() = iconSupplier()
        }
}

class DeferredRegisterBackendFabric : DeferredRegisterBackend {
    override fun <T> makeDeferredRegister(modId: String, registryKey: class_5321<class_2378<T>>): DeferredRegister<T> =
        object : DeferredRegister<T> {
            // Closures in the order register was called. The list is cleared after applyAll, so a
            // second applyAll registers nothing again.
            private val pending = ArrayList<() -> Unit>()

            override fun <I : T> register(name: String, builder: () -> I): Supplier<I> {
                // The closure below and the returned Supplier share this variable, and it stays
                // null until applyAll runs the closure.
                var value: I? = null
                // Both the registry lookup and builder() happen at apply time, so a builder may
                // call get() on entries that were applied earlier.
                pending += {
                    @Suppress("UNCHECKED_CAST")
                    val registry = class_2378.field_11144.method_10223(registryKey.method_29177()) as class_2378<T>
                    value = class_2378.method_10230(registry, class_2960(modId, name), builder())
                }
                // Calling get() before applyAll throws, for example
                // "create_interactive:buffer_stop is not registered yet".
                return Supplier { value ?: throw IllegalStateException("$modId:$name is not registered yet") }
            }

            override fun applyAll() {
                pending.forEach { it() }
                pending.clear()
            }
        }
}
