/*
 * Creates a Fragment; build may throw reflection instantiation exceptions.
 */
package com.lanvovia.stoic_android.ui

import androidx.fragment.app.Fragment

interface FragmentFactory {

    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun build(): Fragment
}
