/*
 * A UiIntentFactory that can also be called directly with a T value.
 */
package com.lanvovia.stoic.core.basescreen

interface MutableUiIntentFactory<T> : UiIntentFactory<T>, (T) -> Unit
