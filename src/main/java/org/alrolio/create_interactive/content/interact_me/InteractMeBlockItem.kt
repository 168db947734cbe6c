/*
 * Places the block and, only if placement succeeds, spawns a SuperGlueEntity spanning the clicked
 * position and its neighbour on the method_10153 side of the clicked face. The entity takes the
 * stack's tag through class_1299.method_5881 when one exists. It is added to the world only when
 * field_9236 is false.
 */
package org.alrolio.create_interactive.content.interact_me

import com.simibubi.create.content.contraptions.glue.SuperGlueEntity

import net.minecraft.class_1269
import net.minecraft.class_1299
import net.minecraft.class_1747
import net.minecraft.class_1750
import net.minecraft.class_1792
import net.minecraft.class_2248

class InteractMeBlockItem(block: class_2248, properties: class_1792.class_1793) : class_1747(block, properties) {
    override fun method_7712(ctx: class_1750): class_1269 {
        val world = ctx.method_8045()
        val gluePos = ctx.method_8037()
        val face = ctx.method_8038()
        val placer = ctx.method_8036()
        val itemStack = ctx.method_8041()
        // This span is the box InteractMeBlock.method_9536 looks for, which lets the block find
        // and remove this entity later.
        val entity = SuperGlueEntity(
            world, SuperGlueEntity.span(
                gluePos,
                gluePos.method_10093(face.method_10153())
            )
        )
        val result = super.method_7712(ctx)
        // A failed placement returns early, so the glue entity is never added to the world.
        if (!result.method_23665()) return result
        val tag = itemStack.method_7969()
        if (tag != null) class_1299.method_5881(world, placer, entity, tag)
        if (!world.field_9236) world.method_8649(entity)
        return result
    }
}
