// Stand-in for Flywheel's backend switch.
package com.jozufozu.flywheel.backend

object Backend {
    /**
     * Always true here, while Flywheel's depends on the active backend.
     */
    @JvmStatic fun isOn() = true
}
