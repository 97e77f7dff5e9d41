/*
 * Lets a Unit-typed factory be called with no arguments, passing Unit.
 */
package com.lanvovia.stoic.core.basescreen

operator fun MutableUiIntentFactory<Unit>.invoke() = invoke(Unit)
