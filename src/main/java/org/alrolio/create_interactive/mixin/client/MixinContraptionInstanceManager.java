/*
 * Adds ci$deleteActorInstance to Create's ContraptionInstanceManager for code that holds it
 * through ContraptionInstanceManagerDuck. The method passes the manager and the actor instance to
 * MixinInstanceManagerLogic.
 */
package org.alrolio.create_interactive.mixin.client;

import com.simibubi.create.content.contraptions.render.ActorInstance;
import com.simibubi.create.content.contraptions.render.ContraptionInstanceManager;

import org.jetbrains.annotations.NotNull;
import org.spongepowered.asm.mixin.Mixin;
import org.alrolio.create_interactive.mixin_logic.client.MixinInstanceManagerLogic;
import org.alrolio.create_interactive.mixinducks.ContraptionInstanceManagerDuck;

@Mixin(ContraptionInstanceManager.class)
public class MixinContraptionInstanceManager implements ContraptionInstanceManagerDuck {
    @Override
    public void ci$deleteActorInstance(@NotNull ActorInstance instance) {
        MixinInstanceManagerLogic.INSTANCE.deleteActorInstance$create_interactive(ContraptionInstanceManager.class.cast(this), instance);
    }
}
