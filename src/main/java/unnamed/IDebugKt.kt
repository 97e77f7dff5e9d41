@file:JvmName("IDebugKt")

package unnamed

/**
 * Determines if test is running and uses debug implementations.
 */
fun IDebug.isInTest(): Boolean = isRobolectricTest || isEspressoTest()
