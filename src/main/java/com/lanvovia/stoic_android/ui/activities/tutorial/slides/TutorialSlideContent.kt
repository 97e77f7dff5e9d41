/*
 * Builds the tutorial's three pages as one list. Each page has a localized title and description,
 * title and background colors that depend on the theme, and lambdas that shift or animate image
 * containers supplied by the caller. The list is built once, when the object is first accessed,
 * from whichever activity is current then. A later theme or language change therefore has no
 * effect unless content is reassigned. The margin offsets are fractions of the screen width,
 * scaled by a contentAlpha value that the caller passes in.
 */
package com.lanvovia.stoic_android.ui.activities.tutorial.slides

import android.graphics.Color
import androidx.core.view.ViewCompat
import com.lanvovia.helpers.cndapp.CNDAppInstanceHolder
import com.lanvovia.helpers.cndapp.isDarkTheme
import com.lanvovia.helpers.screenWidth
import com.lanvovia.helpers.ui.setMargins
import com.lanvovia.stoic_android.R
import com.lanvovia.stoic_android.helpers.LS
import com.lanvovia.stoic_android.ui.activities.tutorial.slides.pages.TutorialSlidePageContent

internal object TutorialSlideContent {

    /**
     * These are 8%, 14% and 40% of screenWidth; on a 1080-pixel-wide screen they come to 86.4,
     * 151.2 and 432.
     */
    private val offsetSmall = (screenWidth * 0.08).toFloat()
    private val offsetMedium = (screenWidth * 0.14).toFloat()
    private val offsetBig = (screenWidth * 0.4).toFloat()

    /**
     * The lambdas index containers directly, so the caller must pass at least three for the first
     * page and two for the others, or they throw IndexOutOfBoundsException. On the first page, a
     * contentAlpha of 0.5 on a 1080-pixel screen gives the first container a left margin of -43
     * and the third a top margin of -216. Its animation fades both to full alpha over 3000 ms.
     */
    var content: List<TutorialSlidePageContent> = listOf(
            TutorialSlidePageContent(
                    title = CNDAppInstanceHolder.currentActivity?.let {
                        // With no current activity, the text falls back to an empty string, and
                        // the dark-theme checks compare against true, so the light-theme colors
                        // are used.
                        it.LS(com.lanvovia.stoic_android.R.string.TutorialSlidestitle_0)
                    } ?: "",
                    description = CNDAppInstanceHolder.currentActivity?.let {
                        it.LS(com.lanvovia.stoic_android.R.string.TutorialSlidesdescription_0)
                    } ?: "",
                    titleColor = if (CNDAppInstanceHolder.currentActivity?.isDarkTheme() == true) Color.parseColor("#2BFFE5") else baseTextColor,
                    scaledImageViewsStartIndex = 3,
                    backgroundColor = if (CNDAppInstanceHolder.currentActivity?.isDarkTheme() == true) Color.parseColor("#053C3E") else baseBackgroundColor,
                    setInitialContentStateBlock = { imageViewContainers, contentAlpha ->
                        imageViewContainers[0].setMargins(left = ((-offsetSmall * contentAlpha).toInt()))
                        imageViewContainers[2].setMargins(top = ((-offsetBig * contentAlpha).toInt()))
                    },
                    animationBlock = { imageViewContainers ->
                        listOf(imageViewContainers[0], imageViewContainers[2]).forEach { view ->
                            ViewCompat.animate(view).setDuration(3000).alpha(1f)
                        }
                    },
                    configureScaledImageViewsBlock = {

                    }
            ),
            TutorialSlidePageContent(
                    title = CNDAppInstanceHolder.currentActivity?.let {
                        // On this page the offsets are positive and push the containers right: at
                        // contentAlpha 1 on a 1080-pixel screen, the left margins become 151 and
                        // 432.
                        it.LS(com.lanvovia.stoic_android.R.string.TutorialSlidestitle_1)
                    } ?: "",
                    description = CNDAppInstanceHolder.currentActivity?.let {
                        it.LS(com.lanvovia.stoic_android.R.string.TutorialSlidesdescription_1)
                    } ?: "",
                    titleColor = if (CNDAppInstanceHolder.currentActivity?.isDarkTheme() == true) Color.parseColor("#F64CE5") else baseTextColor,
                    scaledImageViewsStartIndex = 2,
                    backgroundColor = if (CNDAppInstanceHolder.currentActivity?.isDarkTheme() == true) Color.parseColor("#1E023D") else baseBackgroundColor,
                    setInitialContentStateBlock = { imageViewContainers, contentAlpha ->
                        imageViewContainers[0].setMargins(left = ((offsetMedium * contentAlpha).toInt()))
                        imageViewContainers[1].setMargins(left = ((offsetBig * contentAlpha).toInt()))
                    },
                    configureScaledImageViewsBlock = {

                    },
                    animationBlock = {

                    }
            ),
            TutorialSlidePageContent(
                    title = CNDAppInstanceHolder.currentActivity?.let {
                        // Only the second container moves here: at contentAlpha 0.5 on a
                        // 1080-pixel screen, its top margin is 75.
                        it.LS(com.lanvovia.stoic_android.R.string.TutorialSlidestitle_2)
                    } ?: "",
                    description = CNDAppInstanceHolder.currentActivity?.let {
                        it.LS(com.lanvovia.stoic_android.R.string.TutorialSlidesdescription_2)
                    } ?: "",
                    titleColor = if (CNDAppInstanceHolder.currentActivity?.isDarkTheme() == true) Color.parseColor("#FF2B77") else baseTextColor,
                    scaledImageViewsStartIndex = 2,
                    backgroundColor = if (CNDAppInstanceHolder.currentActivity?.isDarkTheme() == true) Color.parseColor("#2E102A") else baseBackgroundColor,
                    setInitialContentStateBlock = { imageViewContainers, contentAlpha ->
                        imageViewContainers[1].setMargins(top = (contentAlpha * offsetMedium).toInt())
                    },
                    configureScaledImageViewsBlock = {

                    },
                    animationBlock = {

                    }
            )
    )

    /**
     * This getter has no backing field and reads the current activity on each access, so it
     * already works while content is being initialized above it.
     */
    private val baseBackgroundColor
        get() = CNDAppInstanceHolder.currentActivity?.resources?.getColor(R.color.background, null)
                    ?: R.color.colorWhite

    private val baseTextColor
        get() = CNDAppInstanceHolder.currentActivity?.resources?.getColor(R.color.textColorTitle, null)
                    ?: R.color.colorWhite
}
