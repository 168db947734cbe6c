// Stand-in for Create's trains: carriages, their per-dimension entities, bogeys, sync data, relocation.
package com.simibubi.create.content.trains.entity

import com.simibubi.create.content.contraptions.Contraption
import com.simibubi.create.content.contraptions.OrientedContraptionEntity
import com.simibubi.create.content.trains.bogey.AbstractBogeyBlock
import com.simibubi.create.content.trains.graph.TrackGraph
import com.simibubi.create.content.trains.graph.TrackNode
import com.simibubi.create.foundation.utility.Couple
import com.simibubi.create.foundation.utility.Pair
import com.simibubi.create.foundation.utility.animation.LerpedFloat
import net.minecraft.*
import java.lang.ref.WeakReference

class Train {
    var derailed = false
}

class Carriage(val train: Train, @JvmField val bogeySpacing: Int) {
    val entities = LinkedHashMap<class_5321<class_1937>, DimensionalCarriageEntity>()
    val bogeys = ArrayList<CarriageBogey>()

    /**
     * Throws when no entity is loaded, whereas Create's carriage returns null.
     */
    fun anyAvailableEntity(): CarriageContraptionEntity = entities.values.firstNotNullOf { it.entity.get() }
    fun leadingBogey() = bogeys[0]
    fun forEachPresentEntity(action: (CarriageContraptionEntity) -> Unit) = entities.values.forEach { it.entity.get()?.let(action) }
    /**
     * Does nothing here; Create's carriage creates, moves and discards its entities in each
     * dimension.
     */
    fun manageEntities(level: class_1937) {}

    class DimensionalCarriageEntity(var positionAnchor: class_243) {
        var entity = WeakReference<CarriageContraptionEntity>(null)
        var rotationAnchors = Couple.create<class_243?>(null, null)
    }
}

class CarriageContraption : Contraption() {
    val conductorSeats = HashMap<class_2338, Couple<Boolean>>()
}

class CarriageContraptionEntity(level: class_1937, contraption: CarriageContraption, val carriage: Carriage, val initialOrientation: class_2350) :
    OrientedContraptionEntity(level, contraption)

class CarriageBogey(val carriage: Carriage, val type: AbstractBogeyBlock, val isLeading: Boolean, val isUpsideDown: Boolean) {
    private val yaw = LerpedFloat(0f, 0f)
    private val pitch = LerpedFloat(0f, 0f)
    val couplingAnchors = Couple.create<class_243?>(null, null)

    /**
     * Adds the anchor offset unrotated and ignores spacing and partialTicks; Create turns the
     * offset by the bogey's yaw and pitch.
     */
    fun updateCouplingAnchor(entityPos: class_243, bogeySpacing: Int, partialTicks: Float, leading: Boolean) {
        couplingAnchors.set(leading, entityPos.method_1019(type.getConnectorAnchorOffset(isUpsideDown)))
    }
}

object CarriageContraptionEntityRenderer {
    @JvmStatic fun translateBogey(ms: class_4587, bogey: CarriageBogey, partialTicks: Float) {
        if (!bogey.isLeading) ms.method_22904(0.0, 0.0, -bogey.carriage.bogeySpacing.toDouble())
    }
}

class CarriageSyncData {
    private var fallbackLocations: Pair<class_243, Couple<class_243?>>? = null
    private var dirty = false

    fun setDirty(dirty: Boolean) { this.dirty = dirty }
    fun isDirty() = dirty
    fun getFallbackLocations() = fallbackLocations

    fun updateFallbackLocations(dce: Carriage.DimensionalCarriageEntity) {
        fallbackLocations = Pair.of(dce.positionAnchor, dce.rotationAnchors)
        setDirty(true)
    }

    fun getDistanceTo(graph: TrackGraph, start: TrackNode, target: TrackNode) = graph.getConnectionsFrom(start)!![target]?.length ?: -1.0
}

object TrainRelocator {
    var relocatingOrigin: class_243? = null
    var relocatingEntityId = 0

    @JvmStatic fun carriageWrenched(vec: class_243, entity: CarriageContraptionEntity) {
        relocatingOrigin = vec
        relocatingEntityId = entity.method_5628()
    }
}
