/*
 * Maps each screen identifier string to a RouteContext, which names the activity class and
 * supplies an ActivityFactory that builds the Intent to open it. Callers resolve a screen from its
 * string with getType, then read routeContext and call factory.build with a Context and an
 * optional extras string. Every screen with its own branch calls intentWithClass for its activity.
 * The two screens hosted in ComposeHolderActivity also tag the Intent with a navigation route.
 * Nothing is cached: each read creates new objects.
 */
package com.lanvovia.stoic_android.ui

import android.content.Context
import android.content.Intent
import com.lanvovia.stoic.core.routing.StoicRoute
import com.lanvovia.stoic_android.router.ActivityFactory
import com.lanvovia.stoic_android.router.ActivityFactory.Companion.intentWithClass
import com.lanvovia.stoic_android.helpers.mockObjects.MockActivity1 as MockActivity1Screen
import com.lanvovia.stoic_android.helpers.mockObjects.MockActivity2 as MockActivity2Screen
import com.lanvovia.stoic_android.ui.activities.ComposeHolderActivity
import com.lanvovia.stoic_android.ui.activities.editProfile.EditEmailActivity
import com.lanvovia.stoic_android.ui.activities.editProfile.EditProfileActivity
import com.lanvovia.stoic_android.ui.activities.hedging.HedgingChangeActivity
import com.lanvovia.stoic_android.ui.activities.hedging.HedgingResultActivity
import com.lanvovia.stoic_android.ui.activities.referral.ReferralActivity
import com.lanvovia.stoic_android.ui.activities.referral.ReferralShareResultsActivity

/**
 * The value string is the key getType searches, so it must stay unique across entries. It equals
 * the constant name for every entry except the two mock screens.
 */
enum class ScreenContext(val value: String) {
    TabBar("TabBar"),
    Welcome("Welcome"),
    /**
     * Has no branch in routeContext, so Portfolio.routeContext.factory.build yields the same
     * ComposeHolderActivity Intent with the MainScreen route as TabBar. Inbox behaves the same
     * way.
     */
    Portfolio("Portfolio"),
    Inbox("Inbox"),
    EditProfile("EditProfile"),
    EditEmail("EditEmail"),
    HedgingChange("HedgingChange"),
    HedgingChangeResults("HedgingChangeResults"),
    Referral("Referral"),
    ReferralShareResults("ReferralShareResults"),
    /**
     * Looked up as "Mock1", not by its constant name, so getType("MockActivity1") returns null.
     */
    MockActivity1("Mock1"),
    MockActivity2("Mock2"),
    ;

    /**
     * A getter, so every read builds a fresh anonymous RouteContext, and two reads are never the
     * same reference. The else branch resolves in one step because TabBar has its own branch.
     */
    val routeContext: RouteContext get() = when (this) {
        ScreenContext.TabBar -> object : RouteContext {
            override val activityClass = ComposeHolderActivity::class
            // Also a getter, producing a new stateless ActivityFactory on each read, so any
            // instance can stand in for another.
            override val factory: ActivityFactory
                get() = object : ActivityFactory {
                    override fun build(context: Context, extras: String?): Intent {
                        return intentWithClass(ComposeHolderActivity::class.java, context, extras, null).apply {
                            // ComposeHolderActivity hosts several screens, and this extra is what
                            // selects the main screen. TabBar and Welcome differ only in this
                            // value.
                            putExtra("KEY_NAVIGATION_ROUTE", StoicRoute.MainScreen.route)
                        }
                    }
                }
        }

        ScreenContext.Welcome -> object : RouteContext {
            override val activityClass = ComposeHolderActivity::class
            override val factory: ActivityFactory
                get() = object : ActivityFactory {
                    override fun build(context: Context, extras: String?): Intent {
                        return intentWithClass(ComposeHolderActivity::class.java, context, extras, null).apply {
                            // Uses the path property of the Welcome route, not route as TabBar
                            // does, under the same extra key.
                            putExtra("KEY_NAVIGATION_ROUTE", StoicRoute.Auth.Welcome.path)
                        }
                    }
                }
        }

        ScreenContext.EditProfile -> object : RouteContext {
            override val activityClass = EditProfileActivity::class
            override val factory: ActivityFactory
                get() = object : ActivityFactory {
                    override fun build(context: Context, extras: String?): Intent {
                        // Activities with their own class need no extra. The extras string goes to
                        // intentWithClass as given, with null for the last argument as in every
                        // branch.
                        return intentWithClass(EditProfileActivity::class.java, context, extras, null)
                    }
                }
        }

        ScreenContext.EditEmail -> object : RouteContext {
            override val activityClass = EditEmailActivity::class
            override val factory: ActivityFactory
                get() = object : ActivityFactory {
                    override fun build(context: Context, extras: String?): Intent {
                        return intentWithClass(EditEmailActivity::class.java, context, extras, null)
                    }
                }
        }

        ScreenContext.HedgingChange -> object : RouteContext {
            override val activityClass = HedgingChangeActivity::class
            override val factory: ActivityFactory
                get() = object : ActivityFactory {
                    override fun build(context: Context, extras: String?): Intent {
                        return intentWithClass(HedgingChangeActivity::class.java, context, extras, null)
                    }
                }
        }

        ScreenContext.HedgingChangeResults -> object : RouteContext {
            override val activityClass = HedgingResultActivity::class
            override val factory: ActivityFactory
                get() = object : ActivityFactory {
                    override fun build(context: Context, extras: String?): Intent {
                        return intentWithClass(HedgingResultActivity::class.java, context, extras, null)
                    }
                }
        }

        ScreenContext.Referral -> object : RouteContext {
            override val activityClass = ReferralActivity::class
            override val factory: ActivityFactory
                get() = object : ActivityFactory {
                    override fun build(context: Context, extras: String?): Intent {
                        return intentWithClass(ReferralActivity::class.java, context, extras, null)
                    }
                }
        }

        ScreenContext.ReferralShareResults -> object : RouteContext {
            override val activityClass = ReferralShareResultsActivity::class
            override val factory: ActivityFactory
                get() = object : ActivityFactory {
                    override fun build(context: Context, extras: String?): Intent {
                        return intentWithClass(ReferralShareResultsActivity::class.java, context, extras, null)
                    }
                }
        }

        // The mock activity classes are imported under Screen aliases because, inside this enum,
        // the bare names MockActivity1 and MockActivity2 resolve to the enum constants.
        ScreenContext.MockActivity1 -> object : RouteContext {
            override val activityClass = MockActivity1Screen::class
            override val factory: ActivityFactory
                get() = object : ActivityFactory {
                    override fun build(context: Context, extras: String?): Intent {
                        return intentWithClass(MockActivity1Screen::class.java, context, extras, null)
                    }
                }
        }

        ScreenContext.MockActivity2 -> object : RouteContext {
            override val activityClass = MockActivity2Screen::class
            override val factory: ActivityFactory
                get() = object : ActivityFactory {
                    override fun build(context: Context, extras: String?): Intent {
                        return intentWithClass(MockActivity2Screen::class.java, context, extras, null)
                    }
                }
        }

        // Screens without their own route fall back to the tab bar
        else -> ScreenContext.TabBar.routeContext
    }

    companion object {
        /**
         * Linear scan over all entries comparing the value string exactly, so matching is
         * case-sensitive. An unknown string yields null instead of throwing as valueOf would.
         */
        fun getType(value: String): ScreenContext? {
            return ScreenContext.values().firstOrNull { it.value == value }
        }
    }
}
