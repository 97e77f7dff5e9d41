/*
 * Gathers stateless validation, parsing, navigation and page-scroll helpers in one singleton, plus
 * the shared mutable installID. Input checks treat null as an empty string. The JSON and
 * attribution parsers return null rather than throwing when input is malformed or fields are
 * missing. The two scroll helpers turn a fractional page position into transition progress.
 */
package com.lanvovia.helpers

import android.content.Intent
import android.net.Uri
import com.lanvovia.helpers.cndapp.CNDAppInstanceHolder
import java.util.regex.Pattern
import org.json.JSONException
import org.json.JSONObject

object StoicHelpers {

    /**
     * The referrer id that AppsFlyer's conversion data carries; sent with the sign-up as its
     * invitation or referral code.
     */
    var installID: String? = null

    fun isValidEmail(string: String?): Boolean {
        val string = string ?: ""
        val emailPattern = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}"

        return Pattern.compile(emailPattern).matcher(string).matches()
    }

    fun isValidFirstName(string: String?): Boolean {
        val string = string ?: ""

        // Accepts 1 to 29 characters; null or empty fails, and whitespace counts toward the
        // length.
        return (string.length > 0 && string.length < 30)
    }

    fun getBinanceApiKeyAndSecretFromString(string: String?): Pair<String, String>? {
        return try {
            // Null or non-JSON input throws JSONException here and yields null, and so does a
            // missing apiKey or secretKey.
            val jsonObject = JSONObject(string ?: "")

            Pair(jsonObject.getString("apiKey"), jsonObject.getString("secretKey"))
        } catch (exception: JSONException) {
            null
        }
    }

    fun openURL(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        val currentActivity = CNDAppInstanceHolder.currentActivity
        // Nothing happens when no activity is current.
        currentActivity?.startActivity(intent)
    }

    class AppsflyerData(val mediaSource: String, val campaign: String, val referredID: String?)

    fun getAppsflyerConversionData(installData: Map<String, Any>?): AppsflyerData? {
        if (installData == null) return null
        /**
         * Only a non-organic install yields data. Both media_source and campaign must be strings,
         * while a missing referrer just leaves referredID null.
         */
        val isNonOrganicInstall = (installData["af_status"] as? String) == "Non-organic"

        return if (isNonOrganicInstall) {
            val mediaSource = installData["media_source"] as? String
            val campaign = installData["campaign"] as? String
            val referredID = installData["af_referrer_uid"] as? String

            if (mediaSource != null && campaign != null) {
                AppsflyerData(mediaSource, campaign, referredID)
            } else {
                null
            }
        } else {
            null
        }
    }

    fun getScrollPageDegreeConvertedToAbsoluteWithMoveDirection(pageDegree: Float, pageIndex: Int): Pair<Boolean, Float> {
        // The result is clamped to 0..1. With pageIndex 2, degree 2.25 goes forward and gives
        // 1-(0.25)=0.75, while 1.6 goes backward and gives 1.6-1=0.6.
        val transitMultiplyerForward = (1f - (pageDegree - pageIndex.toFloat()))
        val transitMultiplyerBackward = (pageDegree - (pageIndex.toFloat() - 1f))

        val goingNextState = pageDegree >= pageIndex.toFloat()
        val result = if (goingNextState) { transitMultiplyerForward } else { transitMultiplyerBackward }
        return Pair(goingNextState, Math.max(Math.min(result, 1f), 0f))
    }

    /**
     * Unclamped: for degree 1.3, forward gives 0.3 and backward gives -0.3.
     */
    fun getScrollPageTransitMultiplyerForPageDegree(degree: Float, isDirectionForward: Boolean): Float {
        if (isDirectionForward) {
            return degree - 1
        }

        return 1 - degree
    }

}
