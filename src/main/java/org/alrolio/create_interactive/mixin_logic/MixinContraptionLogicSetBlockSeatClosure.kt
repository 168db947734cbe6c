package org.alrolio.create_interactive.mixin_logic

import com.simibubi.create.foundation.utility.Couple
import net.minecraft.class_2338

// Reports no sticky sides for any position
internal object MixinContraptionLogicSetBlockSeatClosure: (class_2338) -> Couple<Boolean> {
    /**
     * computeIfAbsent calls this only when pos has no entry yet.
     */
    override fun invoke(it: class_2338): Couple<Boolean> {
        return Couple.create(false, false)
    }
}
