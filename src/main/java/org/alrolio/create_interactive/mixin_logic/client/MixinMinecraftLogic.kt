/*
 * Hooks client ticks and item use on blocks. postTick forwards each unpaused tick that has a level
 * and a connection to CreateInteractiveEventsClient. wrapUseItemOn runs the original use first;
 * then, for a wrench, it finds carriage contraptions hit by the player's ray, including ones
 * anchored on a ship, and reports each hit to TrainRelocator.
 */
package org.alrolio.create_interactive.mixin_logic.client

import com.llamalad7.mixinextras.injector.wrapoperation.Operation
import com.simibubi.create.AllItems
import com.simibubi.create.content.contraptions.ContraptionHandler
import com.simibubi.create.content.contraptions.ContraptionHandlerClient
import com.simibubi.create.content.trains.entity.CarriageContraptionEntity
import com.simibubi.create.content.trains.entity.TrainRelocator
import com.simibubi.create.foundation.utility.VecHelper

import net.minecraft.class_1268
import net.minecraft.class_1269
import net.minecraft.class_238
import net.minecraft.class_3965
import net.minecraft.class_634
import net.minecraft.class_636
import net.minecraft.class_638
import net.minecraft.class_746

import org.alrolio.core.api.ships.ClientShip
import org.alrolio.create_interactive.CreateInteractiveEventsClient
import org.alrolio.mod.common.getShipManagingPos
import org.alrolio.mod.common.util.toJOML
import org.alrolio.mod.common.util.toMinecraft

object MixinMinecraftLogic {

    internal fun postTick(pause: Boolean, level: class_638?, connection: class_634?) {
        if (!pause && level != null && connection != null) {
            CreateInteractiveEventsClient.postTickClient()
        }
    }

    internal fun wrapUseItemOn(
        gameMode: class_636,
        player: class_746,
        level: class_638,
        interactionHand: class_1268,
        blockHitResult: class_3965,
        operation: Operation<class_1269>
    ): class_1269 {
        val result = operation.call(gameMode, player, level, interactionHand, blockHitResult)
        // If method_23665 holds for the original result, the wrench pass is skipped.
        if (result.method_23665()) return result
        if (!AllItems.WRENCH.isIn(player.method_5998(interactionHand))) return result

        val rayInputs = ContraptionHandlerClient.getRayInputs(player)
        val origin = rayInputs.first
        val ray = rayInputs.second

        // A box spanned by the ray's origin and end, passed through method_1014 with 16.0, serves
        // as a cheap prefilter before the exact ray trace.
        val aabb = class_238(origin, ray).method_1014(16.0)

        // Entries whose get() is null or is not a carriage are dropped.
        val contraptions = ContraptionHandler.loadedContraptions[level].values.mapNotNull {
            it.get() as? CarriageContraptionEntity
        }

        for (contraptionEntity in contraptions) {
            val anchorVec = contraptionEntity.anchorVec
            val shipAtPos = level.getShipManagingPos(anchorVec)
            if (shipAtPos != null) {
                // Client ships use their render transform, and other ships use the plain
                // transform.
                val shipToWorldTransform = if (shipAtPos is ClientShip) {
                    shipAtPos.renderTransform
                } else {
                    shipAtPos.transform
                }
                // The box is moved into ship space with worldToShip, because a carriage on a ship
                // is tested in ship coordinates.
                val newAABB = aabb.toJOML().transform(shipToWorldTransform.worldToShip).toMinecraft()
                if (!contraptionEntity.method_5829().method_994(newAABB)) continue
            } else {
                if (!contraptionEntity.method_5829().method_994(aabb)) continue
            }
            val rayTraceResult = ContraptionHandlerClient.rayTraceContraption(origin, ray, contraptionEntity) ?: continue

            // Every carriage whose trace hits is reported, not only the nearest one. The center of
            // the hit block goes through toGlobalVector first.
            TrainRelocator.carriageWrenched(
                contraptionEntity.toGlobalVector(
                    VecHelper.getCenterOf(rayTraceResult.method_17777()),
                    1f
                ), contraptionEntity
            )
        }

        // The original result is returned whatever the wrench pass did.
        return result
    }

}
