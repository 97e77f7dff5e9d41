package com.lanvovia.stoic.core.uikit

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

/**
 * The secondary family has no colour resource; its one step that screens use is the theme's
 * secondary colour.
 */
val Colors.secondary_30: Color
   get() = secondary
