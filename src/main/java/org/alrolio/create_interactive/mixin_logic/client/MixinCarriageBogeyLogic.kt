/*
 * Recomputes a bogey's coupling anchor in world space when its carriage is derailed and belongs to
 * a client ship. The connector offset is mirrored for the leading side, turned by the interpolated
 * pitch and yaw, and shifted by the bogey's place along the carriage. It is then placed at the
 * ship's claim center and mapped through the ship's render transform, and the original update is
 * cancelled.
 */
package org.alrolio.create_interactive.mixin_logic.client

import com.simibubi.create.content.trains.entity.CarriageBogey
import com.simibubi.create.foundation.utility.VecHelper

import net.minecraft.class_2338
import net.minecraft.class_2350

import org.joml.Vector3d
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo
import org.alrolio.create_interactive.CreateInteractiveUtil
import org.alrolio.create_interactive.mixin.CarriageBogeyAccessor
import org.alrolio.mod.common.util.toMinecraft

object MixinCarriageBogeyLogic {

    internal fun preUpdateCouplingAnchor(
        bogey: CarriageBogey,
        bogeySpacing: Int,
        partialTicks: Float,
        leading: Boolean,
        ci: CallbackInfo
    ) {
        val ship = MixinCarriageContraptionEntityRendererLogic.getClientShipForBogey(bogey) ?: return

        val carriageEntity = bogey.carriage.anyAvailableEntity()

        // Trains that are not derailed keep the original anchor, and a null carriage entity throws
        // at the assertion.
        if (!CreateInteractiveUtil.isTrainDerailed(carriageEntity!!)) {
            return
        }

        bogey as CarriageBogeyAccessor
        val isUpsideDown = bogey.isUpsideDown
        val isLeadingUpsideDown = bogey.carriage.leadingBogey().isUpsideDown
        // Z is negated for the leading anchor, so the two anchors point to opposite ends.
        var thisOffset = bogey.type.getConnectorAnchorOffset(isUpsideDown)
            .method_18805(1.0, 1.0, if (leading) -1.0 else 1.0)
        thisOffset = VecHelper.rotate(thisOffset, bogey.pitch.getValue(partialTicks).toDouble(), class_2350.class_2351.field_11048)
        thisOffset = VecHelper.rotate(thisOffset, bogey.yaw.getValue(partialTicks).toDouble(), class_2350.class_2351.field_11052)
        // Offset of this bogey from the leading bogey
        val bogeyPos = if (bogey.isLeading) class_2338.field_10980 else
            class_2338.field_10980.method_10079(carriageEntity.initialOrientation.method_10160(), carriageEntity.carriage.bogeySpacing)
        thisOffset = thisOffset.method_1031(
            bogeyPos.method_10263().toDouble(),
            bogeyPos.method_10264().toDouble(),
            bogeyPos.method_10260().toDouble()
        )
        // A bogey whose upside-down state differs from the leading one's shifts two blocks, down
        // if it is upside down.
        if (isUpsideDown != isLeadingUpsideDown) {
            thisOffset = thisOffset.method_1031(0.0, if (isUpsideDown) -2.0 else 2.0, 0.0)
        }

        val shipPos = CreateInteractiveUtil.getChunkClaimCenterPos(ship, carriageEntity.field_6002)
        // The 0.5 offsets centre the point on the claim block in X and Z.
        val bogeyPosLocal = Vector3d(shipPos).add(0.5, 0.0, 0.5)
            .add(thisOffset.field_1352, thisOffset.field_1351, thisOffset.field_1350)

        bogey.couplingAnchors.set(leading, ship.renderTransform.shipToWorld.transformPosition(bogeyPosLocal, Vector3d()).toMinecraft())

        ci.cancel()
    }
}
