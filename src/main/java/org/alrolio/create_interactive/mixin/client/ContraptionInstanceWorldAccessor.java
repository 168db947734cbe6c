/*
 * Reads the blockEntityInstanceManager field of a contraption's instance world. That field is the
 * ContraptionInstanceManager that ContraptionInstanceManagerDuck extends.
 */
package org.alrolio.create_interactive.mixin.client;

import com.simibubi.create.content.contraptions.render.ContraptionInstanceManager;
import com.simibubi.create.content.contraptions.render.FlwContraption;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(FlwContraption.ContraptionInstanceWorld.class)
public interface ContraptionInstanceWorldAccessor {
    @Accessor("blockEntityInstanceManager")
    ContraptionInstanceManager getBlockEntityInstanceManager();
}
