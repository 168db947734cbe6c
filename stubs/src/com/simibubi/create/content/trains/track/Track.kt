// Stand-in for Create's tracks: track blocks and items, placement, the outline selection and the targeting overlay.
package com.simibubi.create.content.trains.track

import com.simibubi.create.content.trains.graph.EdgePointType
import com.simibubi.create.content.trains.graph.TrackGraphLocation
import com.simibubi.create.foundation.render.SuperRenderTypeBuffer
import com.simibubi.create.foundation.utility.Pair
import net.minecraft.*
import org.joml.Matrix4f

interface ITrackBlock {
    fun getTrackAxes(world: class_1922, pos: class_2338, state: class_2680): List<class_243>

    /**
     * Always the first axis and positive, whatever lookVec is; Create picks the axis and direction
     * closest to the look vector.
     */
    fun getNearestTrackAxis(world: class_1922, pos: class_2338, state: class_2680, lookVec: class_243): Pair<class_243, class_2350.class_2352> =
        Pair.of(getTrackAxes(world, pos, state)[0], class_2350.class_2352.field_11056)
}

class BezierTrackPointLocation(val curveTarget: class_2338, val segment: Int)

open class TrackBlockItem(block: class_2248, properties: class_1792.class_1793) : class_1747(block, properties) {
    open fun getPlacementState(context: class_1838) = block.method_9605(class_1750(context.method_8045(), context.method_8036(), context.hit))
}

object TrackPlacement {
    @JvmStatic fun clientTick() {
        val mc = class_310.method_1551()
        val player = mc.field_1724 ?: return
        val item = player.method_5998(class_1268.field_5808).item as? TrackBlockItem ?: return
        item.getPlacementState(class_1838(mc.field_1687!!, player, mc.hitResult ?: return))
    }
}

object TrackBlockOutline {
    @JvmField var result: BezierPointSelection? = null

    class BezierPointSelection(private val be: class_2586, private val loc: BezierTrackPointLocation, private val vec: class_243, private val angles: class_243, private val direction: class_243) {
        fun blockEntity() = be
        fun loc() = loc
        fun vec() = vec
        fun angles() = angles
        fun direction() = direction
    }
}

class TrackTargetingBehaviour {
    enum class RenderedTrackOverlayType { STATION, SIGNAL, OBSERVER }

    companion object {
        val rendered = ArrayList<Matrix4f>()

        @JvmStatic fun render(level: class_1937?, pos: class_2338, direction: class_2350.class_2352, bezier: BezierTrackPointLocation?, ms: class_4587,
                              buffer: SuperRenderTypeBuffer?, light: Int, overlay: Int, type: RenderedTrackOverlayType, scale: Float) {
            // Only records the pose here; Create draws the overlay model.
            rendered += Matrix4f(ms.pose())
        }
    }
}

class TrackTargetingBlockItem {
    enum class OverlapResult(val feedback: String?) { VALID(null) }
}

object TrackTargetingClient {
    @JvmField var lastHovered: class_2338? = null
    @JvmField var lastDirection = false
    @JvmField var lastType: EdgePointType<*>? = null
    @JvmField var lastHoveredBezierSegment: BezierTrackPointLocation? = null
    @JvmField var lastResult: TrackTargetingBlockItem.OverlapResult? = null
    @JvmField var lastLocation: TrackGraphLocation? = null

    @JvmStatic fun render(ms: class_4587, buffer: SuperRenderTypeBuffer?, camera: class_243?) {
        val pos = lastHovered ?: return
        if (lastLocation == null || camera == null) return
        ms.method_22904(pos.x - camera.field_1352, pos.y - camera.field_1351, pos.z - camera.field_1350)
        // Always draws the station overlay facing positive and without the bezier segment; Create
        // picks the overlay from lastType and uses lastDirection.
        TrackTargetingBehaviour.render(null, pos, class_2350.class_2352.field_11056, null, ms, buffer, 0, 0, TrackTargetingBehaviour.RenderedTrackOverlayType.STATION, 1f)
    }
}
