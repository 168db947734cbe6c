// Stand-in for Create's IBE: a block that carries a block entity.
package com.simibubi.create.foundation.block

import net.minecraft.*

interface IBE<T : class_2586> : class_2343 {
    fun getBlockEntityClass(): Class<T>
    fun getBlockEntityType(): class_2591<out T>
    override fun method_10123(pos: class_2338, state: class_2680): class_2586? = getBlockEntityType().method_11032(pos, state)
}
