// Stand-in for Create's ICogWheel.
package com.simibubi.create.content.kinetics.simpleRelays

interface ICogWheel {
    fun isSmallCog(): Boolean
}
