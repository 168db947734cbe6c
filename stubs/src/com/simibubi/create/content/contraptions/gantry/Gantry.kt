// Stand-in for Create's gantry carriage and gantry contraption entity.
package com.simibubi.create.content.contraptions.gantry

import com.simibubi.create.content.contraptions.AbstractContraptionEntity
import com.simibubi.create.content.contraptions.Contraption
import com.simibubi.create.content.kinetics.base.KineticBlockEntity
import net.minecraft.*

class GantryCarriageBlockEntity(type: class_2591<*>, pos: class_2338, state: class_2680) : KineticBlockEntity(type, pos, state) {
    var shaftChecked = false

    override fun initialize() {
        super.initialize()
        shaftChecked = true
    }
}

class GantryContraptionEntity(level: class_1937, contraption: Contraption) : AbstractContraptionEntity(level, contraption)
