/*
 * Lets a contraption instance manager be asked to delete one actor instance.
 */
package org.alrolio.create_interactive.mixinducks;

import com.simibubi.create.content.contraptions.render.ActorInstance;

import org.jetbrains.annotations.NotNull;

public interface ContraptionInstanceManagerDuck {

    void ci$deleteActorInstance(@NotNull ActorInstance instance);
}
