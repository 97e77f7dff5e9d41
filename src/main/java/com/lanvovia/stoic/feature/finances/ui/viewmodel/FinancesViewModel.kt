package com.lanvovia.stoic.feature.finances.ui.viewmodel

import com.lanvovia.stoic.core.toolbar.TitleState

/**
 * A fixed literal title, created once and shared within this file.
 */
private val FinancesTitleState = TitleState("Finances")
