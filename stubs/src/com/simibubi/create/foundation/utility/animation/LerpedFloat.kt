// Stand-in for Create's LerpedFloat: a value between its last two ticks.
package com.simibubi.create.foundation.utility.animation

class LerpedFloat(var previous: Float, var value: Float) {
    fun getValue(partialTicks: Float) = previous + (value - previous) * partialTicks
}
