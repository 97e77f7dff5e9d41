// Stand-in for the app's backend (its servers can't be had here): a plain HTTP server on loopback
// that answers the app's endpoints from in-memory state built from the requests it gets. Point the
// app at it with the system property stoic.backend = start()'s URL.
package com.lanvovia.stubs.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class StandInBackend {

    private class HttpError(val status: Int, val code: String, val detail: String) : Exception(detail)

    /** One account: its profile as the server sends it, keyed by e-mail. */
    private val accounts = mutableMapOf<String, MutableMap<String, JsonElement>>()
    private val oneTimeTokens = mutableMapOf<String, String>()
    private val accessTokens = mutableMapOf<String, String>()
    private val refreshTokens = mutableMapOf<String, String>()
    private val googleIdTokens = mutableMapOf<String, String>()
    private val experiments = mapOf("connection_behind_paywall" to listOf("enabled", "disabled"))
    private val variations = mutableMapOf<String, MutableMap<String, String>>()
    private val userAttributes = mutableMapOf<String, JsonObject>()
    private var server: HttpServer? = null

    /** The login e-mails sent, one-time token by address: what the user would find in the mail. */
    val outbox = mutableMapOf<String, String>()

    /** Every request answered, as "METHOD path". */
    val requests = mutableListOf<String>()

    /** Starts listening on loopback and returns the base URL. */
    fun start(): String {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        http.createContext("/") { exchange -> synchronized(this) { serve(exchange) } }
        http.start()
        server = http
        return "http://localhost:${http.address.port}"
    }

    fun stop() {
        server?.stop(0)
    }

    /** An id token as Google's sign-in would hand it to the app for this address. */
    @Synchronized
    fun googleIdToken(email: String): String = newToken().also { googleIdTokens[it] = email }

    private fun serve(exchange: HttpExchange) {
        val (status, body) = try {
            200 to route(exchange)
        } catch (e: HttpError) {
            e.status to buildJsonObject { put("detail", e.detail); put("code", e.code) }
        } catch (e: Exception) {
            400 to buildJsonObject { put("detail", e.toString()); put("code", "bad_request") }
        }
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(exchange: HttpExchange): JsonElement {
        val path = exchange.requestURI.path
        requests += "${exchange.requestMethod} $path"
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val body by lazy { Json.parseToJsonElement(exchange.requestBody.readBytes().decodeToString()).jsonObject }
        return when ("${exchange.requestMethod} $path") {
            "POST /stoic/api/v3/auth/sign_up" -> signUp(body.string("email"), body["referrer_id"])
            "POST /stoic/api/v3/auth/send_login_email" -> sendLoginEmail(body.string("email"))
            "GET /stoic/api/v3/auth/login/dlink" ->
                tokensFor(oneTimeTokens.remove(query["token"]) ?: fail(400, "invalid_token", "unknown one-time token"))
            "GET /stoic/api/v3/auth/social/google" -> googleLogin(query["token"], query["referrer_id"])
            "POST /stoic/api/v3/auth/token/refresh" ->
                tokensFor(refreshTokens.remove(body.string("refresh_token"))
                    ?: fail(401, "refresh_token_expired", "refresh token is expired"))
            "PATCH /stoic/api/v3/auth/token/expire" -> {
                accessTokens.remove(bearer(exchange)) ?: fail(401, "access_token_expired", "access token is expired")
                JsonObject(emptyMap())
            }
            "GET /stoic/api/v3/users/profile" -> JsonObject(profile(exchange))
            "PATCH /stoic/api/v3/users/profile" -> JsonObject(profile(exchange).apply { putAll(body - "email" - "id") })
            "POST /ab/api/v1/user-attributes" -> setUserAttributes(body)
            // Legacy data layer (ApiData through NetworkBase, DepositStore): base URL .../api/
            "POST /api/dlink/sign_up" -> signUp(body.string("email"), body["referrer_id"])
            "POST /api/dlink/send_login_email" -> sendLoginEmail(body.string("email"))
            "GET /api/dlink/login" -> (oneTimeTokens.remove(query["code"]) ?: fail(400, "invalid_token", "unknown one-time code"))
                .let { JsonObject(accounts.getValue(it) + ("token" to tokensFor(it))) }
            "POST /api/token/refresh" ->
                tokensFor(refreshTokens.remove(body.string("refresh_token")) ?: fail(401, "refresh_token_expired", "refresh token is expired"))
            "GET /api/users/info" -> JsonObject(profile(exchange))
            "PATCH /api/users/info" -> JsonObject(profile(exchange).apply { putAll(body - "email" - "id") })
            "GET /api/users/deposits_and_fees" -> profile(exchange).let { depositsAndFees() }
            "GET /stoic/api/v3/users/referral_info" -> referralInfo(profile(exchange))
            "POST /stoic/api/v3/binance_pay/checkout" -> binancePayCheckout(profile(exchange), body)
            "GET /stoic/api/v3/binance_pay/status" -> binancePayStatus(profile(exchange))
            "GET /stoic/api/v3/binance_pay/send_email" ->
                buildJsonObject { put("msg", "Payment details were sent to ${profile(exchange).getValue("email").jsonPrimitive.content}") }
            else -> fail(404, "not_found", "no endpoint ${exchange.requestMethod} $path")
        }
    }

    private fun signUp(email: String, referrerId: JsonElement?): JsonElement {
        if (email in accounts) fail(400, "email_already_exists", "an account with this e-mail exists")
        newAccount(email, referrerId)
        return JsonObject(accounts.getValue(email) + ("token" to tokensFor(email)))
    }

    private fun sendLoginEmail(email: String): JsonElement {
        val isNew = email !in accounts
        if (!isNew) outbox[email] = newToken().also { oneTimeTokens[it] = email }
        return buildJsonObject { put("is_new", isNew); put("allowed_continue", !isNew) }
    }

    private fun googleLogin(idToken: String?, referrerId: String?): JsonElement {
        val email = googleIdTokens[idToken] ?: fail(401, "invalid_google_token", "Google id token not recognised")
        if (email !in accounts) newAccount(email, JsonPrimitive(referrerId))
        return tokensFor(email)
    }

    private fun setUserAttributes(body: JsonObject): JsonElement {
        val subject = body["user_id"]?.jsonPrimitive?.takeIf { it.isString }?.content ?: body.string("device_id")
        userAttributes[subject] = body["attributes"]?.jsonObject ?: JsonObject(emptyMap())
        val assigned = variations.getOrPut(subject) {
            experiments.mapValuesTo(mutableMapOf()) { (_, options) -> options[variations.size % options.size] }
        }
        return buildJsonObject {
            put("experiments", buildJsonArray {
                assigned.forEach { (id, variation) -> add(buildJsonObject { put("id", id); put("variation", variation) }) }
            })
        }
    }

    private fun newAccount(email: String, referrerId: JsonElement?) {
        accounts[email] = mutableMapOf(
            "id" to JsonPrimitive(UUID.randomUUID().toString()),
            "email" to JsonPrimitive(email),
            "referrer_id" to (referrerId ?: JsonNull),
            "is_email_notifications_enabled" to JsonPrimitive(false),
            "is_notifications_enabled" to JsonPrimitive(false),
            "fee_percentage" to JsonPrimitive(5.0),
        )
    }

    private fun tokensFor(email: String): JsonElement {
        val access = newToken().also { accessTokens[it] = email }
        val refresh = newToken().also { refreshTokens[it] = email }
        return buildJsonObject { put("access_token", access); put("refresh_token", refresh) }
    }

    private fun profile(exchange: HttpExchange): MutableMap<String, JsonElement> =
        accessTokens[bearer(exchange)]?.let { accounts[it] }
            ?: fail(401, "access_token_expired", "access token is missing or expired")

    private fun bearer(exchange: HttpExchange): String? =
        exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")

    private fun JsonObject.string(key: String): String =
        get(key)?.jsonPrimitive?.content ?: fail(400, "validation_error", "$key is required")

    private fun newToken() = UUID.randomUUID().toString().replace("-", "")

    private fun fail(status: Int, code: String, detail: String): Nothing = throw HttpError(status, code, detail)

    // Legacy data layer

    /** The amount of each account's last Binance Pay checkout, by account id; none is ever paid. */
    private val binancePayCheckouts = mutableMapOf<JsonElement, String>()

    /** An account's deposits and fees: no payment reaches this stand-in (billing answers unpaid), so all sums are zero. */
    private fun depositsAndFees(): JsonElement {
        val zero = "0.00"
        return buildJsonObject {
            listOf("deposits", "withdrawals", "total_balance", "total_return", "fee_to_pay", "uncovered_deposits")
                .forEach { put(it, zero) }
            put("deadline", JsonNull)
            put("history", buildJsonArray { })
        }
    }

    private fun binancePayCheckout(account: Map<String, JsonElement>, body: JsonObject): JsonElement {
        val amount = body.string("deposit_intent")
        binancePayCheckouts[account.getValue("id")] = amount
        return buildJsonObject {
            put("payment_amount", amount)
            put("data", buildJsonObject {
                put("prepayId", newToken())
                put("tradeType", "APP")
                put("expireTime", System.currentTimeMillis() + 15 * 60 * 1000)
            })
        }
    }

    /** Billing answers unpaid: the amount of the last checkout, never paid. */
    private fun binancePayStatus(account: Map<String, JsonElement>): JsonElement = buildJsonObject {
        put("address", JsonNull)
        put("payment_amount", binancePayCheckouts[account.getValue("id")]?.let(::JsonPrimitive) ?: JsonNull)
        put("currency", "USDT")
        put("is_paid", false)
    }

    /** How many accounts signed up with this account's id as their referrer. */
    private fun referralInfo(account: Map<String, JsonElement>): JsonElement = buildJsonObject {
        put("accepted_invites", accounts.values.count { it["referrer_id"] == account["id"] })
    }
}
