/*
 * Takes over drawing of the track-targeting overlay when the hovered track block sits on a client
 * ship, and places the overlay with the ship's render transform. In every other case it returns
 * without cancelling, so the original rendering runs.
 */
package org.alrolio.create_interactive.mixin_logic.client

import com.jozufozu.flywheel.util.transform.TransformStack
import com.simibubi.create.content.trains.graph.EdgePointType
import com.simibubi.create.content.trains.graph.TrackGraphLocation
import com.simibubi.create.content.trains.track.BezierTrackPointLocation
import com.simibubi.create.content.trains.track.TrackTargetingBehaviour
import com.simibubi.create.content.trains.track.TrackTargetingBehaviour.RenderedTrackOverlayType
import com.simibubi.create.content.trains.track.TrackTargetingBlockItem
import com.simibubi.create.foundation.render.SuperRenderTypeBuffer

import net.minecraft.class_2338
import net.minecraft.class_2350
import net.minecraft.class_243
import net.minecraft.class_310
import net.minecraft.class_4587
import net.minecraft.class_4608
import net.minecraft.class_761

import org.joml.Vector3d
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo
import org.alrolio.core.api.ships.ClientShip
import org.alrolio.mod.common.getShipManagingPos
import org.alrolio.mod.common.util.toJOMLD
import org.alrolio.mod.common.util.toMinecraft

object MixinTrackTargetingClientLogic {
    internal fun render(
        lastHovered: class_2338?,
        lastDirection: Boolean,
        lastType: EdgePointType<*>?,
        lastHoveredBezierSegment: BezierTrackPointLocation?,
        lastResult: TrackTargetingBlockItem.OverlapResult?,
        lastLocation: TrackGraphLocation?,
        ms: class_4587,
        buffer: SuperRenderTypeBuffer?,
        camera: class_243?,
        ci: CallbackInfo
    ) {
        // Any missing input, or a result that carries feedback, leaves rendering to the original
        // method.
        if (lastLocation == null) return
        if (lastResult?.feedback != null) return
        if (lastHovered == null) return
        if (camera == null) return
        val mc = class_310.method_1551()
        val shipManagingPos = mc.field_1687.getShipManagingPos(lastHovered) ?: return

        if (shipManagingPos !is ClientShip) return

        // Cancelling before drawing keeps the original method from also drawing this overlay.
        ci.cancel()

        val light: Int = class_761.method_23794(mc.field_1687, lastHovered)

        // When lastDirection is true it selects field_11056, and when false it selects
        // field_11060.
        val direction = if (lastDirection) class_2350.class_2352.field_11056 else class_2350.class_2352.field_11060

        // Types other than SIGNAL and OBSERVER, including null, render as STATION.
        val type: RenderedTrackOverlayType = if (lastType == EdgePointType.SIGNAL) {
            RenderedTrackOverlayType.SIGNAL
        } else if (lastType == EdgePointType.OBSERVER) {
            RenderedTrackOverlayType.OBSERVER
        } else {
            RenderedTrackOverlayType.STATION
        }

        // The stack is pushed here and popped after rendering, so the transforms below stay local
        // to this overlay.
        ms.method_22903()

        // This is the block's center in ship space; for example, (10, 64, 3) becomes (10.5, 64.5,
        // 3.5).
        val posInShip = lastHovered.toJOMLD().add(.5, .5, .5)

        val posInWorld = shipManagingPos.renderTransform.shipToWorld.transformPosition(posInShip, Vector3d())
        // Translating by the world-space center minus the camera position puts the origin at the
        // block center, relative to the camera.
        TransformStack.cast(ms).translate(
            posInWorld.x() - camera.method_10216(),
            posInWorld.y() - camera.method_10214(), posInWorld.z() - camera.method_10215()
        )
        val scaling = shipManagingPos.renderTransform.shipToWorldScaling.x().toFloat()
        ms.method_22905(scaling, scaling, scaling)
        ms.method_22907(shipManagingPos.renderTransform.shipToWorldRotation.toMinecraft())
        // Scale and rotation act about the block center. This shift then moves the origin back
        // half a block, so the renderer's block-local coordinates pivot about the center.
        ms.method_22904(-0.5, -0.5, -0.5)

        TrackTargetingBehaviour.render(
            mc.field_1687, lastHovered, direction, lastHoveredBezierSegment, ms,
            buffer, light, class_4608.field_21444, type, 1 + 1 / 16f
        )
        ms.method_22909()
    }
}
