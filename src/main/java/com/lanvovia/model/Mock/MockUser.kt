/*
 * Mocks a user profile. toJson writes every field from fixed constants and nests a fresh
 * MockSession's JSON under token, and compareTo checks a parsed User against the constants.
 * Numbers and booleans are written through their Kotlin toString, so balance prints as 178.871 and
 * feeRate as 3.234.
 */
package com.lanvovia.model.Mock

import com.lanvovia.model.User
import com.lanvovia.model.base.CNDObject

internal class MockUser : MockModel() {

    private val email = "test_test@m.com"
    private val id = "12345_id"
    private val firstName = "test"
    private val middleName = "test_middle"
    private val lastName = "test_last"
    private val isEmailNotificationsEnabled = true
    /**
     * hasAccountConnected and hasValidKeys are declared var, but nothing in this class changes
     * them, so both stay false in the output and in the comparison.
     */
    private var hasAccountConnected = false
    private val hasAccountPaid = true
    private val isPushEnabled = true
    private var hasValidKeys = false
    private val isDemo = true
    private val balance = 178.871
    private val requiredBalance = 179.971
    private val currency = "RUB"
    private val days_till_stop_trading = 6
    private val intercomID = "intercomID_123"
    /**
     * This is a Float, so the value is written with Float precision.
     */
    private val feeRate = 3.234f
    private val referrerID = "12345"

    override fun toJson(): String {
        // A new MockSession on each call always gives the same token text, since its values are
        // constants.
        val token = MockSession()
        return "\n        {\n" +
                "        \"email\": $email,\n" +
                "        \"id\": $id,\n" +
                "        \"first_name\": $firstName,\n" +
                "        \"middle_name\": $middleName,\n" +
                "        \"last_name\": $lastName,\n" +
                "        \"is_email_notifications_enabled\": $isEmailNotificationsEnabled,\n" +
                "        \"is_account_connected\": $hasAccountConnected,\n" +
                "        \"is_account_paid\": $hasAccountPaid,\n" +
                "        \"is_demo\": $isDemo,\n" +
                "        \"is_notifications_enabled\": $isPushEnabled,\n" +
                "        \"is_keys_valid\": $hasValidKeys,\n" +
                "        \"account_balance\": " + balance.toString() + ",\n" +
                "        \"required_balance\": $requiredBalance,\n" +
                "        \"currency\": $currency,\n" +
                "        \"days_till_stop_trading\": $days_till_stop_trading,\n" +
                "        \"intercom_hash\": $intercomID,\n" +
                "        \"fee_percentage\": $feeRate,\n" +
                "        \"referrer_id\": $referrerID,\n" +
                "        \"token\": ${token.toJson()}\n" +
                "        }\n        "
    }

    /**
     * Throws on a non-User argument. fee_percentage, referrer_id and the token are written by
     * toJson but not compared here.
     */
    override fun compareTo(obj: CNDObject): Boolean {
        val user = (obj as? User)!!
        // account_balance and required_balance use exact Double equality, so parsing must produce
        // the same Doubles as the literals 178.871 and 179.971.
        return user.first_name == firstName &&
                user.middle_name == middleName &&
                user.last_name == lastName &&
                user.email == email &&
                user.id == id &&
                user.is_email_notifications_enabled == isEmailNotificationsEnabled &&
                user.is_account_connected == hasAccountConnected &&
                user.is_account_paid == hasAccountPaid &&
                user.is_notifications_enabled == isPushEnabled &&
                user.is_keys_valid == hasValidKeys &&
                user.is_demo == isDemo &&
                user.account_balance == balance &&
                user.required_balance == requiredBalance &&
                user.currency == currency &&
                user.days_till_stop_trading == days_till_stop_trading &&
                user.intercom_hash == intercomID
    }
}
