/*
 * Gives static read and write access to TrackBlockOutline's static result field. Mixin replaces
 * the AssertionError bodies when it applies the accessor.
 */
package org.alrolio.create_interactive.mixin;

import com.simibubi.create.content.trains.track.TrackBlockOutline;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(TrackBlockOutline.class)
public interface TrackBlockOutlineAccessor {
    @Accessor("result")
    static TrackBlockOutline.BezierPointSelection getResult() {
        throw new AssertionError();
    }

    @Accessor("result")
    static void setResult(TrackBlockOutline.BezierPointSelection result) {
        throw new AssertionError();
    }
}
