package org.alrolio.create_interactive.registry

import java.util.function.Supplier

interface DeferredRegister<T> {
    // Registers the entry when applyAll runs; get() reads it back after that
    fun <I : T> register(name: String, builder: () -> I): Supplier<I>

    /**
     * Applies every queued entry. Suppliers from register are readable only after this runs.
     */
    fun applyAll()
}
