/*
 * Keeps settings in a private SharedPreferences file: a pending deposit fee flag and cohort
 * numbers for year, month, week of year and day of month, taken from the date of first use. create
 * must run before any read or write reaches storage. Until then, getters fall back to defaults and
 * writes are dropped.
 */
package com.lanvovia.helpers.utilities

import android.content.Context
import android.content.SharedPreferences
import java.util.Calendar

object Settings {

    /**
     * These are evaluated once, when the object is first accessed, so stored values are read only
     * if create ran before that access.
     */
    var cohortYear = getAndSaveCohortForType(Calendar.YEAR, KEY_COHORT_YEAR)
    var cohortMonth = getAndSaveCohortForType(Calendar.MONTH, KEY_COHORT_MONTH)
    var cohortWeek = getAndSaveCohortForType(Calendar.WEEK_OF_YEAR, KEY_COHORT_WEEK)
    var cohortDay = getAndSaveCohortForType(Calendar.DAY_OF_MONTH, KEY_COHORT_DAY)

    var hasPendingDepositFee: Boolean
        get() = getBool(KEY_HAS_PENDING_DEPOSIT_FEE) ?: false
        set(value) {
            setBool(KEY_HAS_PENDING_DEPOSIT_FEE, value)
        }

    private const val KEY_HAS_PENDING_DEPOSIT_FEE = "hasPendingDepositFee"
    private const val KEY_COHORT_YEAR = "cohortYear"
    private const val KEY_COHORT_MONTH = "cohortMonth"
    private const val KEY_COHORT_WEEK = "cohortWeek"
    private const val KEY_COHORT_DAY = "cohortDay"

    private const val STOIC_PREFERENCES = "stoic_preferences"
    private var preferences: SharedPreferences? = null

    fun create(context: Context) {
        preferences = context.getSharedPreferences(STOIC_PREFERENCES, Context.MODE_PRIVATE)
    }

    fun eraseAll() {
        preferences?.edit()?.clear()?.apply()
    }

    private fun getBool(named: String): Boolean? = preferences?.getBoolean(named, false)

    private fun setBool(named: String, value: Boolean?) {
        preferences?.edit()?.putBoolean(named, value ?: false)?.apply()
    }

    private fun getAndSaveCohortForType(type: Int, key: String): Int {
        // Zero means nothing is stored yet. Every field used here is at least 1 after the month
        // shift, so a stored value is returned as is.
        var cohortValue = preferences?.getInt(key, 0) ?: 0
        if (cohortValue != 0) return cohortValue

        cohortValue = Calendar.getInstance().get(type)

        // Calendar months count from zero
        if (type == Calendar.MONTH) {
            // For example, March reads as 2 and is saved as 3.
            cohortValue++
        }

        preferences?.edit()?.putInt(key, cohortValue)?.apply()
        return cohortValue
    }
}
