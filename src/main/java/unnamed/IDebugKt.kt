@file:JvmName("IDebugKt")

package unnamed

/**
 * Determines if test is running and uses debug implementations.
 */
val IDebug.isInTest: Boolean
    get() = isRobolectricTest || isEspressoTest
