/*
 * Takes over bogey translation when a derailed carriage belongs to a client ship, and leaves the
 * original translation alone otherwise. getClientShipForBogey finds the ship through the carriage
 * entity's shadow ship id, and the coupling anchor logic uses it too. translateBogeyWithShip
 * builds the pose from the ship's render rotation and scaling.
 */
package org.alrolio.create_interactive.mixin_logic.client

import com.jozufozu.flywheel.util.transform.TransformStack
import com.simibubi.create.content.trains.entity.CarriageBogey

import net.minecraft.class_2338
import net.minecraft.class_4587
import net.minecraft.class_638

import org.joml.Quaterniondc
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo
import org.alrolio.core.api.ships.ClientShip
import org.alrolio.create_interactive.CreateInteractiveUtil
import org.alrolio.create_interactive.mixin.CarriageBogeyAccessor
import org.alrolio.create_interactive.mixinducks.AbstractContraptionEntityDuck
import org.alrolio.mod.common.shipObjectWorld
import org.alrolio.mod.common.util.toJOMLD
import org.alrolio.mod.common.util.toMinecraft

object MixinCarriageContraptionEntityRendererLogic {

    internal fun preTranslateBogey(
        ms: class_4587,
        bogey: CarriageBogey,
        partialTicks: Float,
        ci: CallbackInfo
    ) {
        val ship = getClientShipForBogey(bogey) ?: return

        val contraptionEntity = bogey.carriage.anyAvailableEntity()
        if (CreateInteractiveUtil.isTrainDerailed(contraptionEntity!!)) {
            // Only the X component of the ship's render scaling is used as the single scale
            // factor.
            translateBogeyWithShip(
                ms, bogey, partialTicks, ship.renderTransform.shipToWorldRotation,
                ship.renderTransform.shipToWorldScaling.x()
            )
            ci.cancel()
        }
    }

    private fun translateBogeyWithShip(
        ms: class_4587,
        bogey: CarriageBogey,
        partialTicks: Float,
        rotation: Quaterniondc,
        scale: Double
    ) {

        bogey as CarriageBogeyAccessor
        val yaw = bogey.yaw
        val pitch = bogey.pitch
        val isUpsideDown = bogey.isUpsideDown
        val isLeadingUpsideDown = bogey.carriage.leadingBogey().isUpsideDown
        // Offset of this bogey from the leading bogey
        val carEntity = bogey.carriage.anyAvailableEntity()
        val bogeyPos = if (bogey.isLeading) class_2338.field_10980 else
            class_2338.field_10980.method_10079(carEntity.initialOrientation.method_10160(), carEntity.carriage.bogeySpacing)
        // The offset from the leading bogey is rotated and scaled: a bogey spacing of 4 at scale 2
        // gives 8 blocks along the rotated direction.
        val offset = bogeyPos.toJOMLD().rotate(rotation).mul(scale)
        // The order matters: the ship rotation and scale pivot half a block up, then yaw and pitch
        // apply, and then the upside-down flip and the two-block lift apply.
        TransformStack.cast(ms)
            .translate(offset.x(), offset.y(), offset.z())
            .translate(0.0, 0.5, 0.0)
            .scale(scale.toFloat())
            .multiply(rotation.toMinecraft())
            .translate(0.0, -0.5, 0.0)
            .rotateY(yaw.getValue(partialTicks).toDouble())
            .rotateX(pitch.getValue(partialTicks).toDouble())
            .translate(0.0, 0.5, 0.0)
            .rotateZ(if (isUpsideDown) 180.0 else 0.0)
            .translateY(if (isUpsideDown != isLeadingUpsideDown) 2.0 else 0.0)
    }

    internal fun getClientShipForBogey(bogey: CarriageBogey): ClientShip? {
        val contraptionEntity = bogey.carriage.anyAvailableEntity()
        // The result is null when the entity has no shadow ship id, and otherwise the id is looked
        // up among the client world's ships.
        return (contraptionEntity as AbstractContraptionEntityDuck).`ci$getShadowShipId`()?.let {
            (contraptionEntity.field_6002 as class_638).shipObjectWorld.allShips.getById(it) as ClientShip?
        }
    }
}
