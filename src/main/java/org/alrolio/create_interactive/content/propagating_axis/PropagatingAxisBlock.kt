/*
 * Defines a rotating pillar kinetic block that carries a CONNECTED flag alongside its axis. The
 * flag comes from PropagatingTools.checkIfConnected when the block is placed, and it is recomputed
 * on every neighbour update, with the state written back only when the result changes. When a
 * connected axis is added on the server, it looks at propagating bases at both ends of its axis.
 * It breaks itself, dropping items, if such a base faces elsewhere and already has another
 * connected propagator on one of its free sides.
 */
package org.alrolio.create_interactive.content.propagating_axis

import com.simibubi.create.content.kinetics.base.RotatedPillarKineticBlock
import net.minecraft.class_1750
import net.minecraft.class_1937
import net.minecraft.class_2248
import net.minecraft.class_2338
import net.minecraft.class_2350
import net.minecraft.class_2680
import net.minecraft.class_2689
import net.minecraft.class_2741
import net.minecraft.class_4970
import org.alrolio.create_interactive.GameContent
import org.alrolio.create_interactive.content.PropagatingTools
import org.alrolio.create_interactive.directions
import org.alrolio.create_interactive.services.NoOptimize

abstract class PropagatingAxisBlock(properties: class_4970.class_2251) : RotatedPillarKineticBlock(properties) {
    /**
     * The default state is a Y axis, unconnected; CONNECTED must also be added in method_9515, or
     * setting it here would fail.
     */
    init {
        method_9590(
            method_9564()
                .method_11657(RotatedPillarKineticBlock.AXIS, class_2350.class_2351.field_11052)
                .method_11657(GameContent.CONNECTED, false)
        )
    }

    @NoOptimize
    override fun getRotationAxis(state: class_2680): class_2350.class_2351 = state.method_11654(RotatedPillarKineticBlock.AXIS)

    @NoOptimize
    override fun method_9515(builder: class_2689.class_2690<class_2248, class_2680>) {
        super.method_9515(builder)
        builder.method_11667(GameContent.CONNECTED)
    }

    @NoOptimize
    override fun method_9605(context: class_1750): class_2680 {
        val baseState = super.method_9605(context)!!
        // The superclass state supplies the axis; here no source direction is passed, unlike the
        // neighbour-update path.
        return baseState.method_11657(GameContent.CONNECTED, PropagatingTools.checkIfConnected(context.method_8045(), baseState, context.method_8037(), null))
    }

    @NoOptimize
    override fun method_9615(state: class_2680, worldIn: class_1937, pos: class_2338, oldState: class_2680, isMoving: Boolean) {
        super.method_9615(state, worldIn, pos, oldState, isMoving)

        // Only the server decides whether to break, and unconnected axes are never checked.
        if (worldIn.field_9236) return
        if (!state.method_11654(GameContent.CONNECTED)!!) return

        val axis = state.method_11654(RotatedPillarKineticBlock.AXIS)

        // Break this axis if a neighbouring propagating base already touches another connected propagator
        for (direction in axis.directions) {
            val checkedPos = pos.method_10093(direction)
            if (PropagatingTools.isPropagateBase(worldIn.method_8320(checkedPos))) {
                val baseFacing = worldIn.method_8320(checkedPos).method_11654<class_2350>(
                    class_2741.field_12525)!!
                // A base whose FACING points back at this block is exempt.
                if (baseFacing != direction.method_10153()) {
                    // Skip the side leading back here and the side the base faces. For example, an
                    // axis on X with a base at +X facing up leaves north, south, east and down to
                    // check.
                    for (side in class_2350.entries) {
                        if (side == direction.method_10153()) continue
                        if (side == baseFacing) continue
                        val possiblePropagator = worldIn.method_8320(checkedPos.method_10093(side))
                        if (PropagatingTools.isConnectedPropagator(possiblePropagator)) {
                            worldIn.method_22352(pos, true)
                            return
                        }
                    }
                }
            }
        }
    }

    @NoOptimize
    override fun method_9612(
        state: class_2680,
        level: class_1937,
        pos: class_2338,
        block: class_2248,
        fromPos: class_2338,
        isMoving: Boolean
    ) {
        super.method_9612(state, level, pos, block, fromPos, isMoving)
        // Turns the offset to the neighbour into a Direction, for example (0,1,0) gives UP.
        val direction = class_2350.method_16365(
            fromPos.method_10263() - pos.method_10263(),
            fromPos.method_10264() - pos.method_10264(),
            fromPos.method_10260() - pos.method_10260()
        )
        val found = PropagatingTools.checkIfConnected(level, state, pos, direction)
        // Writing only on change avoids a redundant state set and the neighbour updates it sends.
        if (found != state.method_11654(GameContent.CONNECTED)) {
            level.method_8501(pos, state.method_11657(GameContent.CONNECTED, found))
        }
    }
}
