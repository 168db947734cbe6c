package org.alrolio.create_interactive.content

import com.simibubi.create.content.contraptions.bearing.MechanicalBearingBlock
import com.simibubi.create.content.kinetics.base.RotatedPillarKineticBlock
import net.minecraft.class_1937
import net.minecraft.class_2338
import net.minecraft.class_2350
import net.minecraft.class_2680
import net.minecraft.class_2741
import org.alrolio.create_interactive.GameContent
import org.alrolio.create_interactive.content.propagating_axis.PropagatingAxisBlock
import org.alrolio.create_interactive.directions

object PropagatingTools {
    // A bearing: it moves a contraption and faces a way
    fun isPropagateBase(state: class_2680): Boolean =
        state.method_26204() is MechanicalBearingBlock && state.method_28498(class_2741.field_12525)

    /**
     * Only propagators flagged CONNECTED count, so a chain extends only through ones already
     * connected.
     */
    fun isConnectedPropagator(state: class_2680): Boolean =
        state.method_26204() is PropagatingAxisBlock && state.method_11654(GameContent.CONNECTED)

    // Connected when either end along the axis leads to a base through connected propagators on the same axis
    fun checkIfConnected(level: class_1937, state: class_2680, pos: class_2338, direction: class_2350?): Boolean {
        val axis = state.method_11654(RotatedPillarKineticBlock.AXIS)
        // A change off the axis can't change what either end touches
        if (direction != null && direction.axis != axis) return state.method_11654(GameContent.CONNECTED)
        // Walks each way past consecutive connected propagators on the same axis, then tests the
        // first other block. For example, with this block, then two connected propagators, then a
        // bearing, the walk skips two and finds the base.
        return axis.directions.any {
            var next = pos.method_10093(it)
            var neighbour = level.method_8320(next)
            while (isConnectedPropagator(neighbour) && neighbour.method_11654(RotatedPillarKineticBlock.AXIS) == axis) {
                next = next.method_10093(it)
                neighbour = level.method_8320(next)
            }
            isPropagateBase(neighbour)
        }
    }
}
