/*
 * Decides on the client which block entities inside a contraption's ship get no instance.
 * preCreateInternal applies shouldRemoveBlockEntityInShip, which maps the block to its ship, the
 * ship to its client contraption entity, and the block to a position relative to the ship's chunk
 * claim center. It then asks the contraption about bogeys or actors at that position.
 */
package org.alrolio.create_interactive.mixin_logic.client

import com.jozufozu.flywheel.backend.instancing.AbstractInstance
import com.simibubi.create.content.contraptions.bearing.MechanicalBearingBlockEntity
import com.simibubi.create.content.contraptions.render.ActorInstance
import com.simibubi.create.content.contraptions.render.ContraptionInstanceManager
import com.simibubi.create.content.decoration.slidingDoor.SlidingDoorBlockEntity
import com.simibubi.create.content.kinetics.deployer.DeployerBlockEntity
import com.simibubi.create.content.trains.bogey.AbstractBogeyBlockEntity

import net.minecraft.class_2586

import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable
import org.alrolio.create_interactive.CreateInteractiveUtil
import org.alrolio.create_interactive.mixinducks.ContraptionDuck
import org.alrolio.mod.common.getShipManagingPos
import org.alrolio.mod.common.util.toBlockPos

object MixinInstanceManagerLogic {
    internal fun shouldRemoveBlockEntityInShip(blockEntity: class_2586): Boolean {
        val level = blockEntity.method_10997()
        val blockPos = blockEntity.method_11016()!!

        // Blocks outside any ship, or in a ship with no live contraption entity, keep their
        // instance.
        val ship = level.getShipManagingPos(blockPos) ?: return false
        // Not a contraption entity
        val contraptionEntity =
            CreateInteractiveUtil.shipIdToContraptionEntityClient[ship.id]?.get() ?: return false

        val chunkClaimCenterPos = CreateInteractiveUtil.getChunkClaimCenterPos(ship, level!!)

        val relativePos = blockPos.method_10059(chunkClaimCenterPos.toBlockPos())

        // Bogeys are judged only by whether the contraption has a bogey at the relative position.
        if (blockEntity is AbstractBogeyBlockEntity) {
            return (contraptionEntity.contraption as ContraptionDuck).`ci$hasBogeyAtPos`(relativePos)
        }

        // These types keep their instance even if an actor sits at the same position.
        if (
            blockEntity is DeployerBlockEntity ||
            blockEntity is SlidingDoorBlockEntity ||
            blockEntity is MechanicalBearingBlockEntity
        ) {
            return false
        }

        if ((contraptionEntity.contraption as ContraptionDuck).`ci$hasActorAtPos`(relativePos)) {
            return true
        }

        return false
    }

    internal fun preCreateInternal(obj: Any, cir: CallbackInfoReturnable<AbstractInstance>) {
        if (obj is class_2586) {
            if (shouldRemoveBlockEntityInShip(obj))
                // Setting a return value ends the original method with null, so no instance is
                // created.
                cir.setReturnValue(null)
        }
    }

    internal fun deleteActorInstance(manager: ContraptionInstanceManager, instance: ActorInstance) {
        // Removing the instance from the manager's actors before delete keeps the manager from
        // holding a deleted instance.
        manager.actors.remove(instance)
        instance.delete()
    }
}
