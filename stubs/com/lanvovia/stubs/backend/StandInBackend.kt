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
            // payment, finances, informers
            "GET /stoic/api/v3/plans" -> plansJson()
            "POST /stoic/api/v3/paddle/checkout" -> paddleCheckout(email(exchange), body)
            "GET /stoic/api/v3/paddle/status" -> paddleStatus(email(exchange))
            "GET /stoic/api/v3/paddle/cancel" -> paddleCancel(email(exchange))
            "POST /stoic/api/v3/cryptochill/checkout" -> cryptoCheckout(exchange, body)
            "POST /stoic/api/v3/cryptochill/deposit" -> cryptoDeposit(email(exchange), body.string("currency"))
            "GET /stoic/api/v3/cryptochill/status" -> cryptoStatus(email(exchange))
            "GET /stoic/api/v3/users/payments" -> paymentsJson(email(exchange))
            "GET /stoic/api/v3/users/summary" -> buildJsonObject { put("balance", usd(paidTotal(email(exchange)))) }
            "GET /stoic/api/v3/informers/" -> informersJson(email(exchange))
            "GET /stoic/api/v3/stories/feed" -> storiesJson(query)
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

    // ---- payment, finances, informers ----

    /** A plan of the catalogue; type 0 is yearly, 2 monthly; a plan without amount costs the user's fee percentage. */
    private class Plan(val id: Int, val name: String, val type: Long, val amount: Double?, val min: Double, val max: Double?)

    private val planCatalogue = listOf(
        Plan(1, "Starter", 2, 29.0, 0.0, 25_000.0),
        Plan(2, "Starter", 0, 290.0, 0.0, 25_000.0),
        Plan(3, "Max", 2, null, 25_000.0, null),
    )

    /**
     * A payment asked for: a Paddle checkout or a crypto invoice. Nothing here marks one paid: the
     * payment processors are not part of the stand-in, so every payment stays unpaid unless a test
     * sets [paid] itself.
     */
    class Invoice(val email: String, val source: String, internal val plan: Int?, val amount: Double, var address: String?) {
        var paid = false
        var canceled = false
        internal val created: java.time.LocalDateTime = java.time.LocalDateTime.now().withNano(0)
    }

    /** Every payment asked for, oldest first. */
    val invoices = mutableListOf<Invoice>()

    private fun email(exchange: HttpExchange) = profile(exchange).getValue("email").jsonPrimitive.content

    private fun plan(id: Int) = planCatalogue.firstOrNull { it.id == id } ?: fail(400, "plan_not_found", "no plan $id")

    private fun usd(value: Double) = buildJsonObject { put("currency", "USD"); put("value", "%.2f".format(java.util.Locale.US, value)) }

    private fun planJson(plan: Plan) = buildJsonObject {
        put("id", plan.id)
        put("name", plan.name)
        put("amount", plan.amount?.let(::usd) ?: JsonNull)
        put("min_portfolio", usd(plan.min))
        put("max_portfolio", plan.max?.let(::usd) ?: JsonNull)
        put("type", buildJsonObject { put("type", plan.type); put("name", if (plan.type == 0L) "yearly" else "monthly") })
        put("is_available", true)
    }

    private fun plansJson(): JsonElement {
        val monthly = planCatalogue.filter { it.type == 2L && it.amount != null }
        val yearlyDiscount = planCatalogue.filter { it.type == 0L }.mapNotNull { yearly ->
            monthly.firstOrNull { it.name == yearly.name }?.let { 100 * (1 - yearly.amount!! / (12 * it.amount!!)) }
        }.maxOrNull()
        return buildJsonObject {
            put("plans", buildJsonArray { planCatalogue.forEach { add(planJson(it)) } })
            put("monthly_discount_percent", 0.0)
            put("yearly_discount_percent", yearlyDiscount)
        }
    }

    private fun price(email: String, plan: Plan, portfolio: Double) =
        plan.amount ?: (portfolio * accounts.getValue(email).getValue("fee_percentage").jsonPrimitive.content.toDouble() / 100)

    private fun paddleCheckout(email: String, body: JsonObject): JsonElement {
        val plan = plan(body.string("id").toInt())
        val invoice = Invoice(email, "paddle", plan.id, price(email, plan, plan.min), null).also { invoices += it }
        return buildJsonObject {
            put("url", "http://localhost:${server?.address?.port}/paddle/checkout/${invoices.indexOf(invoice)}")
            put("payment_amount", "%.2f".format(java.util.Locale.US, invoice.amount))
        }
    }

    private fun paddleStatus(email: String): JsonElement {
        val last = invoices.lastOrNull { it.email == email && it.source == "paddle" }
        return buildJsonObject {
            put("is_paid", last?.paid == true)
            if (last?.paid == true) { put("payment_amount", last.amount); put("currency", "USD") }
        }
    }

    private fun paddleCancel(email: String): JsonElement {
        val subscription = subscription(email)?.takeIf { it.source == "paddle" && !it.canceled }
            ?: fail(400, "subscription_not_found", "no running Paddle subscription")
        subscription.canceled = true
        return JsonObject(emptyMap())
    }

    private fun cryptoCheckout(exchange: HttpExchange, body: JsonObject): JsonElement {
        val email = email(exchange)
        val plan = plan(body.string("id").toInt())
        val invoice = Invoice(email, "cryptochill", plan.id, price(email, plan, body.string("deposit_intent").toDouble()), newToken())
        invoices += invoice
        return cryptoInvoiceJson(invoice.address!!, invoice.amount, body.string("currency"))
    }

    /** An invoice for the deposit fees a yearly subscriber still owes, to one new address. */
    private fun cryptoDeposit(email: String, currency: String): JsonElement {
        subscription(email)?.plan?.takeIf { plan(it).type == 0L }
            ?: fail(400, "yearly_payment_not_found", "deposit fees are paid on a yearly plan")
        val due = invoices.filter { it.email == email && !it.paid }
        val address = newToken()
        due.forEach { it.address = address }
        return cryptoInvoiceJson(address, due.sumOf { it.amount }, currency)
    }

    private fun cryptoInvoiceJson(address: String, amount: Double, currency: String) = buildJsonObject {
        put("address", address)
        put("money", buildJsonObject { put("amount", amount); put("currency", currency) })
    }

    private fun cryptoStatus(email: String): JsonElement {
        val crypto = invoices.filter { it.email == email && it.address != null }
        return buildJsonObject { put("is_paid", crypto.isNotEmpty() && crypto.all { it.paid }) }
    }

    private fun paidTotal(email: String) = invoices.filter { it.email == email && it.paid }.sumOf { it.amount }

    /** The latest paid plan payment: the user's subscription. */
    private fun subscription(email: String) = invoices.lastOrNull { it.email == email && it.paid && it.plan != null }

    private fun paymentsJson(email: String): JsonElement {
        val own = invoices.filter { it.email == email }
        val subscription = subscription(email)
        val plan = subscription?.plan?.let(::plan)
        var balance = 0.0
        return buildJsonObject {
            put("address", own.lastOrNull { it.address != null }?.address)
            put("is_all_paid", own.all { it.paid })
            put("payments", buildJsonArray {
                own.forEach { invoice ->
                    if (invoice.paid) balance += invoice.amount
                    val type = invoice.plan?.let { plan(it).type } ?: 1L
                    add(buildJsonObject {
                        put("id", invoices.indexOf(invoice))
                        put("amount", usd(invoice.amount))
                        put("balance", usd(balance))
                        put("type", buildJsonObject {
                            put("type", type); put("name", mapOf(0L to "yearly", 1L to "deposit", 2L to "monthly").getValue(type))
                        })
                        put("payment_dt", if (invoice.paid) invoice.created.toString() else null)
                        put("source", invoice.source)
                        put("status", if (invoice.paid) "paid" else "unpaid")
                        put("created_at", invoice.created.toString())
                        put("updated_at", invoice.created.toString())
                    })
                }
            })
            val next = plan?.let { subscription.created.plusDays(if (it.type == 0L) 365 else 30) }
            put("days_till_next_payment", next?.let { java.time.Duration.between(java.time.LocalDateTime.now(), it).toDays().toInt() })
            put("next_payment_dt", next?.toString())
            put("overpay", JsonNull)
            put("is_recurrent_billing", subscription?.source == "paddle" && !subscription.canceled)
            put("subscription_status", when {
                subscription == null -> if (own.any { it.plan != null }) "pending" else null
                subscription.canceled -> "canceled"
                else -> "active"
            })
            put("plan", plan?.let(::planJson) ?: JsonNull)
            put("plan_limit", usd(plan?.max ?: 0.0))
        }
    }

    private fun informersJson(email: String): JsonElement {
        val unpaid = invoices.any { it.email == email && !it.paid }
        val informers = when {
            unpaid -> listOf("Payment due", "Pay your fees to continue trading", "error")
            subscription(email) == null -> listOf("No plan", "Choose a plan to start trading", "warning")
            else -> null
        }
        return buildJsonObject {
            put("informers", buildJsonArray {
                informers?.let { (header, text, level) ->
                    add(buildJsonObject {
                        put("header", header); put("body", text); put("weight", 1)
                        put("type", "user_billing"); put("level", level)
                    })
                }
            })
            put("banners", buildJsonArray { })
        }
    }

    // ---- inbox ----

    /** The stories published, newest first: what the inbox feed pages through. */
    val stories = mutableListOf(
        story("2", "Fees explained", "How the management fee is counted", "2026-12-01T09:00:00"),
        story("1", "Welcome to Stoic", "What your strategies do for you", "2026-11-20T09:00:00"),
    )

    private fun story(id: String, title: String, description: String, published: String) = buildJsonObject {
        put("id", id); put("title", title); put("description", description); put("image", "")
        put("publish_dt", published); put("content", "$title. $description.")
    }

    private fun storiesJson(query: Map<String, String>): JsonElement = buildJsonArray {
        val id = { story: JsonObject -> story.string("id") }
        query["story_id"]?.let { wanted -> stories.filter { id(it) == wanted }.forEach(::add); return@buildJsonArray }
        stories.dropWhile { query["last_id"] != null && id(it) != query["last_id"] }
            .drop(if (query["last_id"] != null) 1 else 0)
            .take(query["page_size"]?.toInt() ?: stories.size).forEach(::add)
    }
}
