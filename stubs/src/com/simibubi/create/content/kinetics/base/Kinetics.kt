// Stand-in for Create's kinetic blocks and block entities.
package com.simibubi.create.content.kinetics.base

import net.minecraft.*

interface IRotate {
    fun hasShaftTowards(world: class_4538?, pos: class_2338?, state: class_2680?, face: class_2350?): Boolean
}

abstract class DirectionalKineticBlock(properties: class_4970.class_2251) : class_2248(properties), IRotate {
    override fun method_9515(builder: class_2689.class_2690<class_2248, class_2680>) {
        builder.method_11667(FACING)
    }

    companion object {
        @JvmField val FACING = class_2741.field_12525
    }
}

abstract class RotatedPillarKineticBlock(properties: class_4970.class_2251) : class_2248(properties) {
    abstract fun getRotationAxis(state: class_2680): class_2350.class_2351

    override fun method_9515(builder: class_2689.class_2690<class_2248, class_2680>) {
        builder.method_11667(AXIS)
    }

    /**
     * Always takes the clicked face's axis; Create prefers an axis that matches neighbouring
     * shafts.
     */
    override fun method_9605(context: class_1750): class_2680? = method_9564().method_11657(AXIS, context.method_8038().axis)

    companion object {
        @JvmField val AXIS = class_2741.field_12496
    }
}

open class KineticBlockEntity(type: class_2591<*>, pos: class_2338, state: class_2680) : class_2586(type, pos, state) {
    var initialized = false
    open fun initialize() { initialized = true }
}
