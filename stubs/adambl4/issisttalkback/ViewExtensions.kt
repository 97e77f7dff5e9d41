// Stand-in for the adambl4.issisttalkback helpers (no artifact is served): the view visibility
// shorthands and opening a link in a Custom Tab, handed on to androidx.browser.
package adambl4.issisttalkback

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun Context.openInChromeTabs(url: String) {
    CustomTabsIntent.Builder().build().launchUrl(this, Uri.parse(url))
}
