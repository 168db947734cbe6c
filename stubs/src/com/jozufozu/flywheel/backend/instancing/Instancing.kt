// Stand-in for Flywheel's instancing: instance managers that create and delete instances.
package com.jozufozu.flywheel.backend.instancing

import net.minecraft.*
import java.util.WeakHashMap

open class AbstractInstance {
    var deleted = false
    fun delete() { deleted = true }
}

open class InstanceManager<T : Any> {
    val instances = HashMap<T, AbstractInstance>()
    fun add(obj: T) { createInternal(obj)?.let { instances[obj] = it } }
    fun remove(obj: T) { instances.remove(obj)?.delete() }
    /**
     * Always gives an instance here; Flywheel gives null for types without a registered instancer.
     */
    protected fun createInternal(obj: T): AbstractInstance? = AbstractInstance()
}

object InstancedRenderDispatcher {
    private val blockEntities = WeakHashMap<class_1936, InstanceManager<class_2586>>()
    @JvmStatic fun getBlockEntities(level: class_1936) = blockEntities.getOrPut(level) { InstanceManager() }
}
