/*
 * Exposes a setter for the nbt field of class_3501. @Mutable allows the generated setter to write
 * the field even if it is declared final.
 */
package org.alrolio.create_interactive.mixin;

import net.minecraft.class_2487;
import net.minecraft.class_3499;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_3499.class_3501.class)
public interface StructureBlockInfoAccessor {
    @Accessor("nbt")
    @Mutable
    void setNbt(class_2487 nbt);
}
