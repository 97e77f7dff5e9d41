/*
 * Supplies the FragmentFactory a screen uses to create its fragment.
 */
package com.lanvovia.stoic_android.ui

interface FragmentContext {
    fun getFactory(): FragmentFactory
}
