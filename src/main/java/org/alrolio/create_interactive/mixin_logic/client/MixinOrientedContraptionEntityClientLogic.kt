/*
 * Replaces the local render transform of an oriented contraption entity that a ship controls. The
 * model then follows the ship's render rotation and scale instead of the entity's own orientation.
 */
package org.alrolio.create_interactive.mixin_logic.client

import com.jozufozu.flywheel.util.transform.TransformStack
import com.simibubi.create.content.contraptions.OrientedContraptionEntity

import net.minecraft.class_4587

import org.joml.Vector3d
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo
import org.alrolio.core.api.ships.ClientShip
import org.alrolio.create_interactive.mixin_logic.MixinOrientedContraptionEntityLogic

object MixinOrientedContraptionEntityClientLogic {

    internal fun preApplyLocalTransforms(
        contraptionEntity: OrientedContraptionEntity, matrixStack: class_4587, ci: CallbackInfo
    ) {
        val ship = MixinOrientedContraptionEntityLogic.getControllingShip(contraptionEntity) ?: return
        // The controlling ship must be a ClientShip here; any other type throws a
        // ClassCastException.
        ship as ClientShip

        // The Euler XYZ angles come out in radians and are converted to degrees for
        // TransformStack.
        val angles = ship.renderTransform.shipToWorldRotation.getEulerAnglesXYZ(Vector3d())

        matrixStack.method_22904(-0.5, 0.0, -0.5)

        // Only the x scaling component is used, and it is applied to all axes.
        TransformStack.cast(matrixStack)
            .nudge(contraptionEntity.method_5628())
            .centre()
            .rotateX(Math.toDegrees(angles.x()))
            .rotateY(Math.toDegrees(angles.y()))
            .rotateZ(Math.toDegrees(angles.z()))
            .scale(ship.renderTransform.shipToWorldScaling.x().toFloat())
            .unCentre()

        // Cancelling stops the original local transforms from stacking on top of these.
        ci.cancel()
    }
}
