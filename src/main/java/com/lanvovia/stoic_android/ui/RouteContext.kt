/*
 * Reified helpers that pair an activity class with a factory building its launch Intent, and
 * fragment contexts whose factory creates the fragment reflectively. The type parameter fixes the
 * target class, so callers name only the type.
 */
package com.lanvovia.stoic_android.ui

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment
import com.lanvovia.stoic_android.router.ActivityFactory

import kotlin.reflect.KClass

interface RouteContext {
    val activityClass: KClass<out Activity>
    val factory: ActivityFactory
}

inline fun <reified T : Activity> StoicActivityRouteContext(typedExtra: Boolean? = null): RouteContext {
    return object : RouteContext {
        override val activityClass: KClass<out Activity> = T::class
        /**
         * The factory and activityClass both come from the same T, so they always agree.
         */
        override val factory: ActivityFactory = StoicActivityFactory<T>(typedExtra)
    }
}

inline fun <reified T : Activity> StoicActivityFactory(typedExtra: Boolean? = null): ActivityFactory {
    return object : ActivityFactory {
        override fun build(context : Context, extras: String?): Intent =
                ActivityFactory.intentWithClass(T::class.java, context, extras, typedExtra)
    }
}

inline fun <reified T : Fragment> StoicFragmentRouteContext(): FragmentContext {
    return object : FragmentContext {
        override fun getFactory(): FragmentFactory = StoicFragmentFactory<T>()
    }
}

inline fun <reified T : Fragment> StoicFragmentFactory(): FragmentFactory {
    return object : FragmentFactory {

        /**
         * newInstance needs a public no-argument constructor, and each build call creates a new
         * fragment.
         */
        @Throws(IllegalAccessException::class, InstantiationException::class)
        override fun build(): Fragment = T::class.java.newInstance()
    }
}
