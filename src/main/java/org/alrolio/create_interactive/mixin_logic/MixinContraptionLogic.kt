/*
 * Keeps a contraption's block map, actor list and carriage conductor seats in step with single
 * block changes, and tells whether a carriage has a bogey at a contraption-local position.
 * setBlock reports each position whose actor was dropped or added by adding it to the caller's
 * changedActors set.
 */
package org.alrolio.create_interactive.mixin_logic

import com.simibubi.create.AllMovementBehaviours
import com.simibubi.create.content.contraptions.Contraption
import com.simibubi.create.content.contraptions.actors.seat.SeatBlock
import com.simibubi.create.content.contraptions.actors.trainControls.ControlsBlock
import com.simibubi.create.content.contraptions.behaviour.MovementContext
import com.simibubi.create.content.trains.entity.CarriageContraption
import com.simibubi.create.content.trains.entity.CarriageContraptionEntity
import net.minecraft.class_2246
import net.minecraft.class_2338
import net.minecraft.class_3499
import org.apache.commons.lang3.tuple.MutablePair

object MixinContraptionLogic {
    // Mirrors a block set in the ship into the contraption, replacing the actor at that position
    internal fun setBlock(
        contraption: Contraption,
        pos: class_2338,
        info: class_3499.class_3501,
        changedActors: MutableSet<class_2338>
    ) {
        val state = info.field_15596
        // A null state and an air (field_10124) state both count as removal, so no entry is stored
        // for either.
        if (state == null || state.method_26204() == class_2246.field_10124) {
            contraption.blocks.remove(pos)
        } else {
            contraption.blocks[pos] = info
        }

        // This check must run before removeIf, because afterwards the list no longer holds the
        // entries being looked for.
        val anyRemoved = contraption.actors.any(MixinContraptionLogicSetBlockAnyRemovedClosure(info))
        contraption.actors.removeIf(MixinContraptionLogicSetBlockRemoveActorClosure(info))
        if (anyRemoved) changedActors.add(pos)

        // A block with a registered movement behaviour gets a fresh actor with its own
        // MovementContext, and its position is marked changed. For example, setting the same
        // funnel block again drops the old actor and adds a new one at that position.
        if (AllMovementBehaviours.getBehaviour(state) != null) {
            contraption.actors.add(MutablePair(info, MovementContext(contraption.entity.field_6002, info, contraption)))
            changedActors.add(pos)
        }

        // computeIfAbsent keeps any conductor-seat entry already stored for this position.
        if (contraption is CarriageContraption) {
            when (state?.method_26204()) {
                is SeatBlock -> contraption.conductorSeats.computeIfAbsent(pos, MixinContraptionLogicSetBlockSeatClosure)
                is ControlsBlock -> contraption.conductorSeats.computeIfAbsent(pos, MixinContraptionLogicSetBlockControlsClosure)
            }
        }
    }

    // The leading bogey stands at zero, the other one bogeySpacing blocks along the carriage
    internal fun hasBogeyAtPos(contraption: Contraption, pos: class_2338): Boolean {
        val entity = contraption.entity as? CarriageContraptionEntity ?: return false
        // This reads as origin OR (more than one bogey AND offset position). With bogeySpacing 3,
        // a two-bogey carriage matches the origin and the position 3 blocks along method_10160 of
        // its initial orientation, while a one-bogey carriage matches only the origin.
        return pos == class_2338.field_10980 || entity.carriage.bogeys.size > 1 &&
            pos == class_2338.field_10980.method_10079(entity.initialOrientation.method_10160(), entity.carriage.bogeySpacing)
    }
}
