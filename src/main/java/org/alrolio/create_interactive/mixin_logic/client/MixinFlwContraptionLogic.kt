package org.alrolio.create_interactive.mixin_logic.client

import com.llamalad7.mixinextras.injector.wrapoperation.Operation
import com.simibubi.create.AllMovementBehaviours
import com.simibubi.create.content.contraptions.Contraption
import com.simibubi.create.content.contraptions.bearing.StabilizedBearingMovementBehaviour
import com.simibubi.create.content.contraptions.behaviour.MovementContext
import com.simibubi.create.content.contraptions.render.ActorInstance
import com.simibubi.create.content.contraptions.render.FlwContraption
import com.simibubi.create.content.kinetics.deployer.DeployerMovementBehaviour

import net.minecraft.class_2338
import net.minecraft.class_3499

import org.apache.commons.lang3.tuple.MutablePair
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo
import org.alrolio.create_interactive.CreateInteractiveUtil
import org.alrolio.create_interactive.mixin.client.ContraptionInstanceWorldAccessor
import org.alrolio.create_interactive.mixinducks.AbstractContraptionEntityDuck
import org.alrolio.create_interactive.mixinducks.ContraptionDuck
import org.alrolio.create_interactive.mixinducks.ContraptionInstanceManagerDuck

object MixinFlwContraptionLogic {

    /**
     * Contraptions that have a ship loaded render no blocks in their layers.
     */
    internal fun redirectBuildLayersGetRenderedBlocks(
        instance: Contraption,
        operation: Operation<Collection<class_3499.class_3501>>
    ): Collection<class_3499.class_3501> {
        // An empty list builds layers with no blocks while a ship is loaded; otherwise the
        // original call runs.
        return if (CreateInteractiveUtil.doesContraptionHaveShipLoaded(instance)) {
            emptyList()
        } else {
            operation.call(instance)!!
        }
    }

    /**
     * Updates the actor instances of any actors that changed since the last tick.
     */
    internal fun preTick(instanceWorld: FlwContraption.ContraptionInstanceWorld, actorToInstanceMap: MutableMap<class_2338, ActorInstance>, contraption: Contraption) {
        val entity = contraption.entity
        // Only duck entities with no shadow ship return early; any other entity is processed.
        if (entity is AbstractContraptionEntityDuck && entity.`ci$getShadowShipId`() == null) {
            // Contraption entities without a shadow ship are left alone
            return
        }
        // Recreate the instances of changed actors
        for (blockPos in (contraption as ContraptionDuck).`ci$getChangedActors`()) {
            // The actor can be null if the changed position no longer holds one; then the old
            // instance is only deleted.
            val actor = contraption.getActorAt(blockPos)

            // Delete any old actor instances
            actorToInstanceMap.remove(blockPos)?.let {
                ((instanceWorld as ContraptionInstanceWorldAccessor).blockEntityInstanceManager as ContraptionInstanceManagerDuck).`ci$deleteActorInstance`(it)
            }

            // Then create a new instance
            try {
                if (actor != null) {
                    if (!removeActorRendererInContraption(actor)) {
                        // Create a new actor instance
                        val actorInstance = (instanceWorld as ContraptionInstanceWorldAccessor).blockEntityInstanceManager.createActor(actor)
                        // Keyed by the actor's structure position, the same key used for removal
                        // above.
                        actorToInstanceMap[actor.left.field_15597] = actorInstance
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Cleared after the loop, so each change is handled once, even where creation failed.
        contraption.`ci$clearChangedActors`()
    }

    /**
     * Builds the actor instances itself, skipping deployers and stabilized bearings, and cancels the original build.
     */
    internal fun preBuildActors(instanceWorld: FlwContraption.ContraptionInstanceWorld, actorToInstanceMap: MutableMap<class_2338, ActorInstance>, contraption: Contraption, ci: CallbackInfo) {
        val entity = contraption.entity
        if (entity is AbstractContraptionEntityDuck && entity.`ci$getShadowShipId`() == null) {
            // Contraption entities without a shadow ship are left alone
            return
        }
        // Deployers and stabilized bearings get no instance here.
        for (actor in contraption.actors) {
            if (!removeActorRendererInContraption(actor)) {
                try {
                    // Create a new actor instance
                    val actorInstance = (instanceWorld as ContraptionInstanceWorldAccessor).blockEntityInstanceManager.createActor(actor)
                    actorToInstanceMap[actor.left.field_15597] = actorInstance
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Cancelling stops the original build from running after these instances are made.
        ci.cancel()
    }

    /**
     * Skips rendering the structure layer of contraptions that have a ship loaded.
     */
    internal fun preRenderStructureLayer(contraption: Contraption, ci: CallbackInfo) {
        if (CreateInteractiveUtil.doesContraptionHaveShipLoaded(contraption)) {
            ci.cancel()
        }
    }

    /**
     * Skips building instanced block entities of contraptions that have a ship loaded.
     */
    internal fun preBuildInstancedBlockEntities(contraption: Contraption, ci: CallbackInfo) {
        if (CreateInteractiveUtil.doesContraptionHaveShipLoaded(contraption)) {
            ci.cancel()
        }
    }

    /**
     * True means the actor gets no instance; decided by the movement behaviour registered for its
     * block state.
     */
    private fun removeActorRendererInContraption(actor: MutablePair<class_3499.class_3501, MovementContext>): Boolean {
        return when (AllMovementBehaviours.getBehaviour(actor.left.field_15596)) {
            is StabilizedBearingMovementBehaviour -> true
            is DeployerMovementBehaviour -> true
            else -> false
        }
    }
}
