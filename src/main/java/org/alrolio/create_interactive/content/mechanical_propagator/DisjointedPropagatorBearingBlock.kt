/*
 * Defines a MechanicalBearingBlock variant that also implements ICogWheel, reporting itself as a
 * small cog with no shaft on any face. Each override carries @NoOptimize, ignores its arguments
 * and returns a constant. method_26159 therefore gives the same class_259.method_1073 shape for
 * every state and position.
 */
package org.alrolio.create_interactive.content.mechanical_propagator

import com.simibubi.create.content.contraptions.bearing.MechanicalBearingBlock
import com.simibubi.create.content.kinetics.simpleRelays.ICogWheel

import net.minecraft.class_1922
import net.minecraft.class_2338
import net.minecraft.class_2350
import net.minecraft.class_259
import net.minecraft.class_265
import net.minecraft.class_2680
import net.minecraft.class_3726
import net.minecraft.class_4538
import net.minecraft.class_4970

import org.alrolio.create_interactive.services.NoOptimize

class DisjointedPropagatorBearingBlock(properties: class_4970.class_2251) : MechanicalBearingBlock(properties), ICogWheel {

    @NoOptimize
    override fun method_26159(
        state: class_2680, level: class_1922, pos: class_2338,
        context: class_3726
    ): class_265 {
        return class_259.method_1073()
    }

    @NoOptimize
    override fun isSmallCog(): Boolean {
        return true
    }

    @NoOptimize
    override fun hasShaftTowards(
        world: class_4538?, pos: class_2338?,
        state: class_2680?, face: class_2350?
    ): Boolean {
        // False for every face, null arguments included, so no side is reported as having a shaft.
        return false
    }
}
