/*
 * Replaces the track block's default nearest-axis lookup with shared logic. The logic receives the
 * track block itself and the world, position, state and look vector, and returns a pair of a
 * class_243 and a class_2350.class_2352 direction.
 */
package org.alrolio.create_interactive.mixin;

import com.simibubi.create.content.trains.track.ITrackBlock;
import com.simibubi.create.foundation.utility.Pair;

import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.alrolio.create_interactive.mixin_logic.MixinITrackBlockLogic;

@Mixin(ITrackBlock.class)
public interface MixinITrackBlock {

  @Overwrite
  default Pair<class_243, class_2350.class_2352> getNearestTrackAxis(
      class_1922 world,
      class_2338 pos,
      class_2680 state,
      class_243 lookVec
  ) {
    return MixinITrackBlockLogic.INSTANCE.overwriteGetNearestTrackAxis$create_interactive(
        ITrackBlock.class.cast(this), world, pos, state, lookVec);
  }
}
