/*
 * Describes one tutorial slide: its texts and colors, how many image containers the page uses, and
 * the callbacks that animate those containers.
 */
package com.lanvovia.stoic_android.ui.activities.tutorial.slides.pages

import android.widget.LinearLayout

/**
 * TutorialSlidePage reads the texts and colors only when content is assigned, but reads the
 * callbacks on every call.
 */
class TutorialSlidePageContent(var title: String,
                               var description: String,
                               var titleColor: Int,
                               var numberOfImageViews: Int,
                               var backgroundColor: Int,
                               var transition: (List<LinearLayout>, Float) -> Unit,
                               var onAppearance: (List<LinearLayout>) -> Unit,
                               var continuesAnimation: (List<LinearLayout>) -> Unit)
