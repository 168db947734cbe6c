/*
 * Abstracts how a DeferredRegister is created for a mod id and a registry key. Each platform can
 * then supply its own non-null implementation.
 */
package org.alrolio.create_interactive.services;

import net.minecraft.class_2378;
import net.minecraft.class_5321;

import org.jetbrains.annotations.NotNull;
import org.alrolio.create_interactive.registry.DeferredRegister;

public interface DeferredRegisterBackend {
    @NotNull
    <T> DeferredRegister<T> makeDeferredRegister(
        @NotNull final String modId,
        @NotNull final class_5321<class_2378<T>> registryKey
    );
}
