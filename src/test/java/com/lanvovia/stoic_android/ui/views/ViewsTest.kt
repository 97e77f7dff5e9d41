/*
 * Inflates every generated view binding of two packages on a Material-themed context and collects
 * each failure with its root cause. It then checks a few custom views: the hedging result summary,
 * TitleView with its back button, and StoicBanner's visibility and click. Only the title test
 * builds an activity, which its back button can finish.
 */
package com.lanvovia.stoic_android.ui.views

import android.view.LayoutInflater
import android.view.View
import androidx.activity.ComponentActivity
import androidx.appcompat.view.ContextThemeWrapper
import com.lanvovia.stoic.core.registerComposeHost
import com.lanvovia.stoic_android.databinding.HedgingResultActivityBinding
import com.lanvovia.stoic_android.databinding.TitleViewBinding
import com.lanvovia.stoic_android.ui.views.banner.StoicBanner
import com.lanvovia.stoic_android.ui.views.titleView.Title
import com.lanvovia.stoic_android.ui.views.titleView.TitleView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ViewsTest {
    /**
     * Material components throw on inflation unless their context has a MaterialComponents theme.
     */
    private val context = ContextThemeWrapper(
        RuntimeEnvironment.getApplication(),
        com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar
    )

    /** Every staged binding inflates its layout: bind throws when an id is missing or mistyped. */
    @Test
    fun everyBindingFindsItsViews() {
        // Lists the class files in each package folder, skips nested classes (names with '$') and
        // turns the paths into class names. This needs the packages as folders on disk, since File
        // cannot open a resource inside a jar.
        val names = listOf("com/lanvovia/stoic_android/databinding", "com/lanvovia/helpers/databinding").flatMap { pkg ->
            File(javaClass.classLoader!!.getResource(pkg)!!.toURI()).list()!!
                .filter { '$' !in it }.map { "${pkg.replace('/', '.')}.${it.removeSuffix(".class")}" }
        }
        // Keeps an empty listing from passing the check below.
        assertTrue(names.size > 40)
        val inflater = LayoutInflater.from(context)
        // Reflection wraps the failure, so the last cause in the chain is the one reported.
        val failed = names.mapNotNull { name ->
            runCatching { Class.forName(name).getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) }
                .exceptionOrNull()?.let { "$name: ${generateSequence(it) { e -> e.cause }.last()}" }
        }
        // Comparing to an empty string puts every failure into the assertion message.
        assertEquals("", failed.joinToString("\n"))
        // A screen with custom views: the result summary fills in its values.
        val result = HedgingResultActivityBinding.inflate(inflater)
        // The second value is the one the new hedging value text shows.
        result.resultSummaryView.configureWith("30%", "50%")
        assertEquals("50%", result.root.findViewById<android.widget.TextView>(
            com.lanvovia.stoic_android.R.id.new_hedging_value_text_view).text.toString())
    }

    @Test
    fun titleViewShowsTitleAndGoesBack() {
        registerComposeHost()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val titleView = TitleView(activity)
        titleView.configureWithTitle(Title(title = "Finances", descriptionText = "Your balance", withBackButton = true))
        // Binds the view's first child, which must be the root of the title layout for bind to
        // succeed.
        val binding = TitleViewBinding.bind(titleView.getChildAt(0))
        // The title is shown in upper case.
        assertEquals("FINANCES", binding.titleTextview.text.toString())
        assertEquals("Your balance", binding.descriptionTextview.text.toString())
        assertEquals(View.GONE, binding.supportButton.visibility)
        binding.backButton.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun stoicBannerShowsOnlyOnceConfigured() {
        val banner = StoicBanner(context)
        assertEquals(View.GONE, banner.visibility)
        var clicked = 0
        banner.configureWith("Trading stopped", "Top up your balance") { clicked++ }
        assertEquals(View.VISIBLE, banner.visibility)
        assertEquals("Trading stopped", banner.binding.title.text.toString())
        banner.binding.mcvRoot.performClick()
        assertEquals(1, clicked)
    }
}
