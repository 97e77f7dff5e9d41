// Stand-in for the app's backend (its servers can't be had here): a plain HTTP server on loopback
// that answers the app's endpoints from in-memory state built from the requests it gets. Point the
// app at it with the system property stoic.backend = start()'s URL.
package com.lanvovia.stubs.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class StandInBackend {

    private class HttpError(val status: Int, val code: String, val detail: String, val errors: JsonElement = JsonNull) : Exception(detail)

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
            e.status to buildJsonObject { put("detail", e.detail); put("code", e.code); put("errors", e.errors) }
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
        // An account's or strategy's id in the path is matched as {id}.
        val id = Regex("(?<=/(accounts|strategies)/)[^/]+").find(path)?.value
        return when ("${exchange.requestMethod} ${if (id == null) path else path.replaceFirst("/$id", "/{id}")}") {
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
            // Exchange accounts, allocation, strategies; Binance's and Coinbase's fast API logins
            "GET /stoic/api/v3/exchanges" -> JsonArray(exchangeNames.map { (id, name) -> exchangeJson(id, name) })
            "GET /stoic/api/v3/strategies/" -> buildJsonObject { put("strategies", JsonArray(strategyNames.keys.map(::strategyJson))) }
            "GET /stoic/api/v3/strategies/{id}/demo" -> buildJsonObject {
                put("since", LocalDateTime.now().toString()); put("max_dropdown", 0.0); put("profitability", 0.0)
                put("history", JsonArray(emptyList()))
            }
            "GET /stoic/api/v3/accounts/" ->
                buildJsonObject { put("accounts", JsonArray(userAccounts.values.filter { it.owner == owner(exchange) }.map(::accountJson))) }
            "POST /stoic/api/v3/accounts/" -> createUserAccount(owner(exchange), body)
            "GET /stoic/api/v3/accounts/{id}/" -> accountJson(userAccount(exchange, id))
            "PATCH /stoic/api/v3/accounts/{id}/" -> patchUserAccount(userAccount(exchange, id), body)
            "GET /stoic/api/v3/accounts/{id}/api_key" ->
                userAccount(exchange, id).key ?: fail(404, "api_key_not_connected", "no API key is connected")
            "POST /stoic/api/v3/accounts/{id}/api_key", "PATCH /stoic/api/v3/accounts/{id}/api_key" ->
                connectKey(exchange, userAccount(exchange, id), apiKeyLogin(body))
            "POST /stoic/api/v3/accounts/{id}/api_key/binance-fa" ->
                connectKey(exchange, userAccount(exchange, id), fastApiLogins.remove(body.string("fastapi_jws"))
                    ?: fail(400, "binance_fastapi_user_not_found", "unknown fast API token"))
            "POST /stoic/api/v3/accounts/{id}/api_key/coinbase-oauth", "PATCH /stoic/api/v3/accounts/{id}/api_key/coinbase-oauth" ->
                connectKey(exchange, userAccount(exchange, id), fastApiLogins.remove(body.string("coinbase_jws"))
                    ?: fail(400, "validation_error", "unknown OAuth token"))
            "GET /stoic/api/v3/accounts/{id}/signed-account-id" ->
                buildJsonObject { put("account_id_signed", newToken().also { signedAccountIds[it] = userAccount(exchange, id).id }) }
            "GET /stoic/api/v3/accounts/{id}/white_ip_addresses" -> userAccount(exchange, id).let {
                val address = exchange.localAddress.address.hostAddress
                buildJsonObject { put("addresses", buildJsonArray { add(JsonPrimitive(address)) }); put("formatted_addresses", address) }
            }
            "GET /stoic/api/v3/accounts/{id}/request_white_ip_addresses_email" ->
                buildJsonObject { put("msg", "The IP addresses of account ${userAccount(exchange, id).id} were sent to ${owner(exchange)}") }
            "GET /stoic/api/v3/accounts/{id}/hedging" -> JsonObject(userAccount(exchange, id).hedging)
            "POST /stoic/api/v3/accounts/{id}/hedging", "PATCH /stoic/api/v3/accounts/{id}/hedging" ->
                setHedging(userAccount(exchange, id), body)
            "GET /stoic/api/v3/accounts/{id}/available_allocation" ->
                buildJsonObject { put("assets", assetsJson(funds(userAccount(exchange, id)), "available_amount")) }
            "POST /stoic/api/v3/accounts/{id}/allocation" -> allocate(userAccount(exchange, id), body)
            "GET /stoic/api/v3/accounts/{id}/portfolio" -> userAccount(exchange, id).allocation.let { allocation ->
                if (allocation == null) JsonArray(emptyList())
                else buildJsonArray { add(buildJsonObject { put("day", LocalDate.now().toString()); put("assets", assetsJson(allocation, "amount")) }) }
            }
            "GET /stoic/api/v3/accounts/{id}/summary" -> summary(listOf(userAccount(exchange, id)))
            "GET /stoic/api/v3/accounts/{id}/returns" -> returns(listOf(userAccount(exchange, id)), query["period"])
            "GET /stoic/api/v3/users/returns" -> returns(userAccounts.values.filter { it.owner == owner(exchange) }, query["period"])
            "GET /binance-fa/api/v1/mobile-authorize/android" -> buildJsonObject {
                put("code_challenge_decoded", newToken()); put("state", newToken().also { fastApiStates[it] = "binance" })
                put("scope", "user:openId"); put("client_id", "stoic")
            }
            "GET /coinbase-oauth/api/v1/mobile-authorize/android" -> {
                signedAccountIds[query["account_id_signed"]] ?: fail(400, "validation_error", "unknown signed account id")
                val state = newToken().also { fastApiStates[it] = "coinbase" }
                buildJsonObject { put("consent_page_url", "http://${exchange.requestHeaders.getFirst("Host")}/coinbase-oauth/consent?state=$state") }
            }
            "GET /binance-fa/api/v1/mobile-login", "GET /coinbase-oauth/api/v1/mobile-login" -> {
                val exchangeName = fastApiStates.remove(query["state"]) ?: fail(400, "validation_error", "unknown state")
                val code = query["code"]?.takeIf { it.isNotBlank() } ?: fail(400, "validation_error", "code is required")
                buildJsonObject { put("jws", newToken().also { fastApiLogins[it] = "$exchangeName:$code" }) }
            }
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
        // Only tokens issued by googleIdToken are recognised, matched as plain map keys; an id
        // token from Google's own sign-in, a signed JWT, is refused here with 401.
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

    // Exchange accounts, allocation and strategies. An exchange account is known by the login that
    // connected it (the API key, or the fast API's exchange and login code); its funds are what the
    // user deposited there (deposit), priced in USDT by prices.

    private class UserAccount(val id: String, val owner: String, var strategyId: Long, var exchangeId: Long?, var partial: Boolean) {
        val createdAt = LocalDateTime.now().toString()
        var key: JsonObject? = null
        var login: String? = null
        var allocation: Map<String, Double>? = null
        val hedging = mutableMapOf<String, JsonElement>("current" to JsonPrimitive(0), "hedging_edge" to JsonPrimitive(50),
            "default_hedging" to JsonPrimitive(true), "changes_left" to JsonPrimitive(3))
    }

    private val exchangeNames = mapOf(1L to "Binance", 2L to "Binance US", 3L to "Coinbase", 4L to "KuCoin",
        5L to "Crypto.com", 6L to "OKX", 7L to "ByBit")
    private val strategyNames = mapOf(1L to "LongOnly", 2L to "FixedIncome", 3L to "MiniMeta", 4L to "MetaLongOnly")
    private val userAccounts = mutableMapOf<String, UserAccount>()
    private val signedAccountIds = mutableMapOf<String, String>()
    private val fastApiStates = mutableMapOf<String, String>()
    private val fastApiLogins = mutableMapOf<String, String>()
    private val exchangeFunds = mutableMapOf<String, MutableMap<String, Double>>()

    /** Market prices in USDT by asset, as the exchanges quote them. */
    val prices = mutableMapOf("USDT" to 1.0)

    /** Puts funds on the exchange account known by this login (an API key, or "binance:code" of a fast API login). */
    @Synchronized
    fun deposit(login: String, asset: String, amount: Double) {
        exchangeFunds.getOrPut(login) { mutableMapOf() }.merge(asset, amount, Double::plus)
    }

    private fun owner(exchange: HttpExchange): String =
        accessTokens[bearer(exchange)] ?: fail(401, "access_token_expired", "access token is missing or expired")

    private fun userAccount(exchange: HttpExchange, id: String?): UserAccount =
        userAccounts[id]?.takeIf { it.owner == owner(exchange) } ?: fail(404, "not_found", "no account $id")

    private fun exchangeJson(id: Long, name: String) =
        buildJsonObject { put("id", id); put("name", name); put("description", ""); put("is_available", true) }

    private fun strategyJson(id: Long) = buildJsonObject {
        put("id", id); put("name", strategyNames[id]); put("alias", strategyNames[id]); put("required_balance", 0.0)
        put("sections", JsonArray(emptyList()))
        put("exchanges", JsonArray(exchangeNames.map { (exchangeId, name) ->
            buildJsonObject {
                put("id", exchangeId); put("name", name); put("is_partial_available", true); put("is_coming_soon", false)
                put("sort_order", exchangeId); put("risk_rating", 0); put("revenue_rating", 0); put("is_available_on_android", true)
                put("is_enabled_manual_key_connection", true); put("is_enabled_oauth_key_connection", exchangeId == 1L || exchangeId == 3L)
                put("intercom_link", JsonNull)
            }
        }))
        listOf("sub_title", "description", "short_description", "risk_level").forEach { put(it, "") }
        put("info_charts_urls", buildJsonObject { put("small", ""); put("big", "") })
        put("info", buildJsonObject {
            put("hedging", true); put("intercom_link", ""); put("optimal_time", ""); put("portfolio", true)
            put("requires_futures", false); put("target_audience", "")
        })
    }

    private fun accountJson(account: UserAccount) = buildJsonObject {
        put("id", account.id); put("name", strategyNames[account.strategyId])
        put("strategy", buildJsonObject { put("id", account.strategyId); put("name", strategyNames[account.strategyId]); put("alias", strategyNames[account.strategyId]) })
        put("exchange", account.exchangeId?.let { buildJsonObject { put("id", it); put("name", exchangeNames[it]) } } ?: JsonNull)
        // Trading starts on the allocated funds once the owner has a paid plan (only tests mark one paid).
        put("is_trading_started", account.allocation != null && invoices.any { it.email == account.owner && it.paid && !it.canceled })
        put("is_api_key_connected", account.key != null); put("is_api_key_valid", account.key != null)
        put("trial_period_ends_at", JsonNull); put("created_at", account.createdAt); put("updated_at", account.createdAt)
        put("partial", account.partial); put("is_allocated", account.allocation != null)
    }

    private fun createUserAccount(owner: String, body: JsonObject): JsonElement {
        val account = UserAccount(UUID.randomUUID().toString(), owner, body.id("strategy")!!, body.id("exchange"),
            body["partial"]?.jsonPrimitive?.content.toBoolean())
        userAccounts[account.id] = account
        return accountJson(account)
    }

    private fun patchUserAccount(account: UserAccount, body: JsonObject): JsonElement {
        body.id("strategy")?.let { account.strategyId = it }
        body.id("exchange")?.takeIf { it != account.exchangeId }?.let {
            // The key, its funds and the allocation belong to the former exchange.
            account.exchangeId = it; account.key = null; account.login = null; account.allocation = null
        }
        account.partial = body.string("partial").toBoolean()
        return accountJson(account)
    }

    private fun JsonObject.id(key: String) = (get(key) as? JsonObject)?.string("id")?.toLong()

    private fun apiKeyLogin(body: JsonObject): String {
        val missing = listOf("api_key", "api_secret").filter { body[it]?.jsonPrimitive?.content.isNullOrBlank() }
        if (missing.isNotEmpty()) throw HttpError(422, "api_key_validation_error", "the API key is incomplete", buildJsonArray {
            missing.forEach { add(buildJsonObject { put("code", "required"); put("title", it); put("message", "$it is required") }) }
        })
        return body.string("api_key")
    }

    private fun connectKey(exchange: HttpExchange, account: UserAccount, login: String): JsonElement {
        if (account.key != null && exchange.requestMethod == "POST") fail(400, "api_key_already_connected", "an API key is connected")
        if (userAccounts.values.any { it.login == login && it !== account }) fail(400, "api_key_already_connected", "the key is connected to another account")
        val now = LocalDateTime.now().toString()
        account.login = login
        account.key = buildJsonObject {
            put("id", UUID.randomUUID().toString())
            put("exchange", buildJsonObject { put("id", account.exchangeId); put("name", exchangeNames[account.exchangeId]) })
            put("is_valid", true); put("created_at", account.key?.get("created_at") ?: JsonPrimitive(now)); put("updated_at", now)
        }
        return account.key!!
    }

    private fun setHedging(account: UserAccount, body: JsonObject): JsonElement {
        val changesLeft = account.hedging.getValue("changes_left").jsonPrimitive.content.toInt()
        if (changesLeft == 0) fail(400, "validation_error", "no hedging changes left")
        account.hedging += mapOf("current" to body.getValue("current"), "default_hedging" to body.getValue("default_hedging"),
            "changes_left" to JsonPrimitive(changesLeft - 1))
        return JsonObject(account.hedging)
    }

    private fun funds(account: UserAccount): Map<String, Double> =
        exchangeFunds[account.login ?: fail(400, "api_key_not_connected", "no API key is connected")].orEmpty()

    private fun allocate(account: UserAccount, body: JsonObject): JsonElement {
        val funds = funds(account)
        val allocation = body.getValue("assets").jsonArray.associate {
            it.jsonObject.string("name") to it.jsonObject.getValue("trading_amount").jsonPrimitive.double
        }
        // A lone negative USDT amount takes that many dollars out of what the account trades, from
        // each asset alike; taking all of it leaves the account unallocated.
        val withdrawn = -(allocation["USDT"] ?: 0.0)
        if (withdrawn > 0 && allocation.size == 1) {
            val current = account.allocation.orEmpty()
            if (withdrawn > usdt(current) + 1e-6) fail(400, "validation_error", "more than the allocation")
            val kept = 1 - withdrawn / usdt(current)
            account.allocation = current.mapValues { it.value * kept }.takeIf { kept > 1e-9 }
            return buildJsonObject { put("assets", assetsJson(account.allocation.orEmpty(), "available_amount")) }
        }
        allocation.forEach { (asset, amount) ->
            if (amount < 0 || amount > (funds[asset] ?: 0.0)) fail(400, "validation_error", "not enough $asset on the exchange")
        }
        account.allocation = allocation
        return buildJsonObject { put("assets", assetsJson(allocation, "available_amount")) }
    }

    private fun usdt(assets: Map<String, Double>) = assets.entries.sumOf { (asset, amount) -> amount * (prices[asset] ?: 0.0) }

    private fun assetsJson(assets: Map<String, Double>, amountKey: String) = JsonArray(assets.map { (asset, amount) ->
        val usdt = amount * (prices[asset] ?: 0.0)
        buildJsonObject {
            put("name", asset); put("icon", ""); put("colour", "#%06X".format(asset.hashCode() and 0xFFFFFF)); put(amountKey, amount.toString())
            put("amount_in_btc", (prices["BTC"]?.let { usdt / it } ?: 0.0).toString()); put("amount_in_usdt", usdt.toString())
            put("percentage", (if (usdt(assets) > 0) usdt / usdt(assets) else 0.0).toString()); put("profitability", "0")
        }
    })

    /** Balances are what the accounts trade; with no trades made, returns stay zero. */
    private fun summary(accounts: List<UserAccount>): JsonElement {
        fun money(value: Double) = buildJsonObject { put("currency", "USD"); put("value", value.toString()) }
        val balance = accounts.sumOf { usdt(it.allocation.orEmpty()) }
        return buildJsonObject {
            put("balance", money(balance)); put("returns_percent", "0"); put("deposits", money(balance))
            put("withdrawals", money(0.0)); put("returns", money(0.0))
        }
    }

    private fun returns(accounts: List<UserAccount>, period: String?) = buildJsonObject {
        put("period", period ?: fail(400, "validation_error", "period is required"))
        put("balance", accounts.sumOf { usdt(it.allocation.orEmpty()) }.toString()); put("currency", "USD")
        put("profitability", "0"); put("history", JsonArray(emptyList()))
    }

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
