// Stand-in for Create's ICogWheel.
package com.simibubi.create.content.kinetics.simpleRelays

import com.simibubi.create.content.kinetics.base.IRotate

interface ICogWheel : IRotate {
    fun isSmallCog(): Boolean
}
