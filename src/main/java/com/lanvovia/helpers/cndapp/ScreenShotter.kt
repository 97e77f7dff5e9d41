/*
 * Holds one pending screenshot request, a name and a completion. Adding a new request overwrites
 * the old one, and takeScreenshot consumes it through reset.
 */
package com.lanvovia.helpers.cndapp

object ScreenShotter {
    var targetScreenShotVCName: String? = null
    var targetScreenCompletion: (() -> Unit)? = null

    /**
     * Checks only the name, while takeScreenshot also requires the completion.
     */
    val isScreenshotNeeded: Boolean
        get() = targetScreenShotVCName != null

    fun addNextTargetScreenshotWithName(name: String, completion: () -> Unit) {
        this.targetScreenShotVCName = name
        this.targetScreenCompletion = completion
    }

    fun reset() {
        this.targetScreenShotVCName = null
        this.targetScreenCompletion = null
    }
}
