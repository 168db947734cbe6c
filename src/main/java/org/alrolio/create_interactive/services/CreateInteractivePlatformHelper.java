/*
 * Declares a platform hook that returns a non-null class_1761, built from a class_2960 id and a
 * Kotlin Function0 supplying the icon's class_1799.
 */
package org.alrolio.create_interactive.services;

import kotlin.jvm.functions.Function0;

import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2960;

import org.jetbrains.annotations.NotNull;

public interface CreateInteractivePlatformHelper {

    @NotNull
    class_1761 createCreativeTab(
        @NotNull final class_2960 id,
        @NotNull final Function0<class_1799> iconSupplier
    );
}
