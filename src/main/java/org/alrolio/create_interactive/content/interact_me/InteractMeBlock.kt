/*
 * Defines a block whose one class_2350 value, kept in class_2318.field_10927, drives each override
 * here. That value is set from the placement context, changed by rotation and mirror, and used to
 * pick a shape from AABBS. It also picks which neighbouring position is checked. When the state is
 * replaced off the method_8608 side, the block removes the single SuperGlueEntity whose box
 * exactly equals the span from this position to that neighbour, so the block and its glue are kept
 * paired.
 */
package org.alrolio.create_interactive.content.interact_me

import com.google.common.collect.ImmutableMap
import com.google.common.collect.Maps
import com.simibubi.create.content.contraptions.glue.SuperGlueEntity

import java.util.EnumMap

import net.minecraft.class_1750
import net.minecraft.class_1922
import net.minecraft.class_1936
import net.minecraft.class_1937
import net.minecraft.class_2246
import net.minecraft.class_2248
import net.minecraft.class_2318
import net.minecraft.class_2338
import net.minecraft.class_2350
import net.minecraft.class_2415
import net.minecraft.class_2470
import net.minecraft.class_265
import net.minecraft.class_2680
import net.minecraft.class_2689
import net.minecraft.class_3726
import net.minecraft.class_4538
import net.minecraft.class_4970

// I am glue! but with more extra steps!
class InteractMeBlock(properties: class_4970.class_2251) : class_2318(properties.method_22488().method_9618()) {
    /**
     * Adds field_10927 to the builder so every state carries the class_2350 value that the methods
     * below read with method_11654; without it those reads would have no property to find.
     */
    override fun method_9515(builder: class_2689.class_2690<class_2248, class_2680>) {
        builder.method_11667(class_2318.field_10927)
        super.method_9515(builder)
    }

    /**
     * The initial state takes its class_2350 straight from the placement context's method_8038,
     * the same value InteractMeBlockItem uses to build the glue span.
     */
    override fun method_9605(blockPlaceContext: class_1750): class_2680 {
        return method_9564().method_11657(class_2318.field_10927, blockPlaceContext.method_8038())
    }

    /**
     * Only field_10927 changes under rotation: the stored class_2350 goes through
     * rotation.method_10503 and is written back, and every other property is kept.
     */
    override fun method_9598(blockState: class_2680, rotation: class_2470): class_2680 {
        return blockState.method_11657(
            class_2318.field_10927, rotation.method_10503(
                blockState.method_11654(
                    class_2318.field_10927
                )
            )
        )
    }

    /**
     * Mirroring hands the class_2350 from mirror.method_10345 to method_26186 instead of writing
     * field_10927 directly.
     */
    override fun method_9569(blockState: class_2680, mirror: class_2415): class_2680 {
        return blockState.method_26186(
            mirror.method_10345(
                blockState.method_11654(
                    class_2318.field_10927
                )
            )
        )
    }

    /**
     * Returns true only when the state at the position reached by method_10093 with the
     * method_10153 of the stored class_2350 passes method_26207().method_15799().
     */
    override fun method_9558(blockState: class_2680, levelReader: class_4538, blockPos: class_2338): Boolean {
        val direction = blockState.method_11654(class_2318.field_10927).method_10153()
        return levelReader.method_8320(blockPos.method_10093(direction)).method_26207().method_15799()
    }

    override fun method_9536(
        blockState: class_2680,
        level: class_1937,
        blockPos: class_2338,
        newState: class_2680,
        isMoving: Boolean
    ) {
        // Glue lookup and removal run only when method_8608 is false, so the entity is touched on
        // that side alone.
        if (!level.method_8608()) {
            val face = blockState.method_11654(class_2318.field_10927)
            // The search box spans this position and its method_10153 neighbour, the same span
            // InteractMeBlockItem gives the glue it spawns.
            val searchArea = SuperGlueEntity.span(blockPos, blockPos.method_10093(face.method_10153()))
            val glueNearby: List<SuperGlueEntity> = level.method_18467(SuperGlueEntity::class.java, searchArea)
            for (glue in glueNearby) {
                // Matching uses exact box equality, so glue that only overlaps the area is left
                // alone. The break removes at most one entity, even if several share the box.
                if (glue.method_5829() == searchArea) {
                    glue.spawnParticles()
                    glue.method_31472()
                    break
                }
            }
        }
        // The parent call runs after the glue is handled, on either side.
        super.method_9536(blockState, level, blockPos, newState, isMoving)
    }

    override fun method_9559(
        blockState: class_2680,
        direction: class_2350,
        neighborState: class_2680?,
        levelAccessor: class_1936?,
        blockPos: class_2338?,
        neighborPos: class_2338?
    ): class_2680 {
        // The state becomes the default state of class_2246.field_10124 only when the update comes
        // from the direction whose method_10153 equals the stored class_2350 and method_26184
        // fails. Updates from any other direction go to the parent unchanged.
        return if (direction.method_10153() == blockState.method_11654(class_2318.field_10927)
            && !blockState.method_26184(
                levelAccessor,
                blockPos
            )
        ) class_2246.field_10124.method_9564() else super.method_9559(
            blockState,
            direction,
            neighborState,
            levelAccessor,
            blockPos,
            neighborPos
        )
    }

    override fun method_9530(
        blockState: class_2680, blockGetter: class_1922?, blockPos: class_2338?, collisionContext: class_3726?
    ): class_265? {
        // The lookup uses the stored class_2350. AABBS holds all six keys listed below, so any of
        // those keys yields a shape.
        return AABBS[blockState.method_11654(class_2318.field_10927)]
    }

    companion object {
        /**
         * Each shape is a 12 by 12 plate, one unit thick, in 0 to 16 block coordinates. For
         * example, the field_11043 shape spans z 15 to 16 and the field_11035 shape spans z 0 to
         * 1, with x and y running 2 to 14.
         */
        val AABBS: EnumMap<class_2350, class_265> = Maps.newEnumMap(
            ImmutableMap.of(
                class_2350.field_11043, class_2248.method_9541(2.0, 2.0, 15.0, 14.0, 14.0, 16.0),
                class_2350.field_11035, class_2248.method_9541(2.0, 2.0, 0.0, 14.0, 14.0, 1.0),
                class_2350.field_11034, class_2248.method_9541(0.0, 2.0, 2.0, 1.0, 14.0, 14.0),
                class_2350.field_11039, class_2248.method_9541(15.0, 2.0, 2.0, 16.0, 14.0, 14.0),
                class_2350.field_11036, class_2248.method_9541(2.0, 0.0, 2.0, 14.0, 1.0, 14.0),
                class_2350.field_11033, class_2248.method_9541(2.0, 15.0, 2.0, 14.0, 16.0, 14.0)
            )
        )
    }
}
