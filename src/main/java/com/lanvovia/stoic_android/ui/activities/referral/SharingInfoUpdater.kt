/*
 * Process-wide mutable holder for a sharing result name; null until assigned.
 */
package com.lanvovia.stoic_android.ui.activities.referral

internal object SharingInfoUpdater {

	var sharingResultName: String? = null

}
