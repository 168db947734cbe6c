// Stand-in for Create's Flywheel contraption rendering: the contraption's layers, actors and instanced block entities.
package com.simibubi.create.content.contraptions.render

import com.jozufozu.flywheel.backend.instancing.InstanceManager
import com.simibubi.create.content.contraptions.Contraption
import com.simibubi.create.content.contraptions.behaviour.MovementContext
import net.minecraft.*
import org.apache.commons.lang3.tuple.MutablePair

class ActorInstance(val actor: MutablePair<class_3499.class_3501, MovementContext>) {
    var deleted = false
    fun delete() { deleted = true }
}

class ContraptionInstanceManager : InstanceManager<class_2586>() {
    val actors = ArrayList<ActorInstance>()
    /**
     * Every actor gets an instance here; Create makes one only when the block's movement behaviour
     * has instanced rendering.
     */
    fun createActor(actor: MutablePair<class_3499.class_3501, MovementContext>) = ActorInstance(actor).also { actors += it }
}

class FlwContraption(@JvmField val contraption: Contraption, private val blockEntities: List<class_2586>) {
    @JvmField val instanceWorld = ContraptionInstanceWorld()
    val layer = ArrayList<class_3499.class_3501>()
    var structureRendered = false

    fun buildLayers() {
        layer.clear()
        layer += contraption.getRenderedBlocks()
    }

    fun tick() {}
    fun buildActors() = contraption.actors.forEach { instanceWorld.manager().createActor(it) }
    fun renderStructureLayer() { structureRendered = true }
    fun buildInstancedBlockEntities() = blockEntities.forEach { instanceWorld.manager().add(it) }

    class ContraptionInstanceWorld {
        private val blockEntityInstanceManager = ContraptionInstanceManager()
        fun manager() = blockEntityInstanceManager
    }
}
