// Stand-in for Create's movement behaviours and the context an actor moves with.
package com.simibubi.create.content.contraptions.behaviour

import com.simibubi.create.content.contraptions.Contraption
import net.minecraft.*

interface MovementBehaviour

class MovementContext(@JvmField val world: class_1937, info: class_3499.class_3501, @JvmField val contraption: Contraption) {
    @JvmField val state = info.field_15596!!
    @JvmField val localPos = info.field_15597
}
