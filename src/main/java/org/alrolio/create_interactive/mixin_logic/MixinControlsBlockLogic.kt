/*
 * Forces ControlsBlock.OPEN to true on a controls block's state when its position is managed by a
 * ship whose linked contraption entity is a CarriageContraptionEntity. The placement hook and the
 * shape-update hook both delegate to handleCommonLogic, which changes the CallbackInfoReturnable's
 * value in place after the original method has produced it.
 */
package org.alrolio.create_interactive.mixin_logic

import com.simibubi.create.content.contraptions.actors.trainControls.ControlsBlock
import com.simibubi.create.content.trains.entity.CarriageContraptionEntity
import net.minecraft.class_1750
import net.minecraft.class_1936
import net.minecraft.class_1937
import net.minecraft.class_2338
import net.minecraft.class_2680
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable
import org.alrolio.create_interactive.CreateInteractiveUtil
import org.alrolio.mod.common.getShipManagingPos

object MixinControlsBlockLogic {
    internal fun postGetStateForPlacement(pContext: class_1750, cir: CallbackInfoReturnable<class_2680>) {
        val level = pContext.method_8045()
        val clickedPos = pContext.method_8037()

        handleCommonLogic(level, clickedPos, cir)
    }

    internal fun postUpdateShape(pLevel: class_1936, pCurrentPos: class_2338, cir: CallbackInfoReturnable<class_2680>) {
        // The ship lookup needs a class_1937, so other accessor types keep the original state.
        if (pLevel !is class_1937) return
        handleCommonLogic(pLevel, pCurrentPos, cir)
    }

    private fun handleCommonLogic(level: class_1937, blockPos: class_2338, cir: CallbackInfoReturnable<class_2680>) {
        // Positions no ship manages keep the state returned by the original method.
        val ship = level.getShipManagingPos(blockPos) ?: return

        // The level's field_9236 flag is passed with the ship id to choose which side's
        // contraption entity to look up.
        val contraptionEntity = CreateInteractiveUtil.getContraptionEntityForShip(ship.id, level.field_9236) ?: return

        if (contraptionEntity is CarriageContraptionEntity) {
            // Only carriage contraptions get the change; every other contraption type keeps the
            // original state.
            val originalState = cir.returnValue
            val newState = originalState.method_11657(ControlsBlock.OPEN, true)
            cir.returnValue = newState
        }
    }
}
