/*
 * Stores a reference to Avo's chartPnl1yClick; declaring it calls nothing.
 */
package com.lanvovia.stoic.feature.accdetails.ui.viewmodel

import com.lanvovia.stoic.feature.avo.Avo

private val AccountDetailsViewModelTrackPnl1y = Avo::chartPnl1yClick
