/*
 * Extension property that maps each class_2351 constant to a fixed pair of class_2350 values; the
 * when has no else branch, so it covers every constant.
 */
package org.alrolio.create_interactive

import net.minecraft.class_2350

val class_2350.class_2351.directions: List<class_2350> get() = when (this) {
    class_2350.class_2351.field_11048 -> listOf(class_2350.field_11034, class_2350.field_11039)
    class_2350.class_2351.field_11052 -> listOf(class_2350.field_11036, class_2350.field_11033)
    class_2350.class_2351.field_11051 -> listOf(class_2350.field_11043, class_2350.field_11035)
}
