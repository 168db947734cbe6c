/*
 * A predicate over pairs that matches when the left element's field_15597 equals the captured
 * structureBlockInfo's field_15597, compared with Kotlin ==, so two nulls also match.
 */
package org.alrolio.create_interactive.mixin_logic

import com.simibubi.create.content.contraptions.behaviour.MovementContext
import net.minecraft.class_3499
import org.apache.commons.lang3.tuple.MutablePair

internal class MixinContraptionLogicSetBlockRemoveActorClosure(
    private val structureBlockInfo: class_3499.class_3501
) : (MutablePair<class_3499.class_3501, MovementContext>) -> Boolean {
    override fun invoke(next: MutablePair<class_3499.class_3501, MovementContext>): Boolean {
        return next.left.field_15597 == structureBlockInfo.field_15597
    }
}
