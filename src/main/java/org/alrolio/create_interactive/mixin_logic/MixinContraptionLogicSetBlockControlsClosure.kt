/*
 * Stateless function that ignores its position and returns a new Couple of false and false.
 */
package org.alrolio.create_interactive.mixin_logic

import com.simibubi.create.foundation.utility.Couple
import net.minecraft.class_2338

internal object MixinContraptionLogicSetBlockControlsClosure: (class_2338) -> Couple<Boolean> {
    override fun invoke(it: class_2338): Couple<Boolean> {
        return Couple.create(false, false)
    }
}
