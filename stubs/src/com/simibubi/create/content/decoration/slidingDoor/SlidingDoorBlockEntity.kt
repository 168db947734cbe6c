// Stand-in for Create's sliding door block entity.
package com.simibubi.create.content.decoration.slidingDoor

import net.minecraft.*

class SlidingDoorBlockEntity(type: class_2591<*>, pos: class_2338, state: class_2680) : class_2586(type, pos, state)
