/*
 * Contract for creating a Fragment; build may throw the reflective instantiation exceptions it
 * declares.
 */
package com.lanvovia.stoic_android.router

import androidx.fragment.app.Fragment

interface FragmentFactory {
    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun build(): Fragment
}
