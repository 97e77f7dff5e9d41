/*
 * Pairs a details type with the callback handed to its ActionButton.
 */
package com.lanvovia.stoic_android.ui.fragments.portfolio

class PortfolioDetailsContent(var type: PortfolioDetailsType, var action: () -> Unit)
