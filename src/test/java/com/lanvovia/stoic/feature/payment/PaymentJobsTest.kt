/*
 * Calls the payment, finances, informers, inbox and survey code directly through the Koin scope of
 * a signed-up user, checking the parsed values against the backend's data. Cache behaviour is
 * checked by comparing backend.requests.size before and after a repeat read: an equal count means
 * the read was served without a request. Payments become paid when a test sets paid on the
 * backend's last invoice, so that change appears only on reads that reach the backend. The survey
 * test builds its repository by hand on the Robolectric application and does not sign up.
 */
package com.lanvovia.stoic.feature.payment

import com.github.michaelbull.result.get
import com.github.michaelbull.result.getError
import com.lanvovia.stoic.auth.AppModulesTest
import com.lanvovia.stoic.auth.domain.AuthModel
import com.lanvovia.stoic.core.domain.api.entity.YearlyPaymentNotFound
import com.lanvovia.stoic.core.domain.api.entity.money.Currency
import com.lanvovia.stoic.core.domain.api.entity.money.Money
import com.lanvovia.stoic.feature.finances.domain.FinancesModel
import com.lanvovia.stoic.feature.finances.domain.FinancesRepository
import com.lanvovia.stoic.feature.finances.domain.entity.PaymentSource
import com.lanvovia.stoic.feature.finances.domain.entity.PaymentStatus
import com.lanvovia.stoic.feature.finances.domain.entity.PaymentType
import com.lanvovia.stoic.feature.finances.domain.entity.SubscriptionStatus
import com.lanvovia.stoic.feature.finances.domain.entity.isRunningPlan
import com.lanvovia.stoic.feature.informers.domain.InformerLevel
import com.lanvovia.stoic.feature.informers.domain.InformerResponse
import com.lanvovia.stoic.feature.informers.domain.InformerType
import com.lanvovia.stoic.feature.informers.domain.InformersModel
import com.lanvovia.stoic.feature.informers.domain.InformersRepository
import com.lanvovia.stoic.feature.informers.domain.toDomainModel
import com.lanvovia.stoic.feature.payment.domain.PaymentRepository
import com.lanvovia.stoic.feature.payment.domain.entity.CryptoPayStatus
import com.lanvovia.stoic.feature.payment.domain.entity.PaddlePayStatus
import com.lanvovia.stoic.feature.payment.domain.entity.SubscriptionPlan.Price
import com.lanvovia.stoic.feature.survey.domain.SurveyPersistenceImpl
import com.lanvovia.stoic.feature.survey.domain.SurveyRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.InboxRepository

/** Plans, payments, finances, informers, the inbox and the survey through the app's Koin modules. */
@RunWith(RobolectricTestRunner::class)
class PaymentJobsTest : AppModulesTest() {

    /**
     * Every test but the survey one calls this first, always with the same address.
     */
    private fun signUp() = runBlocking { scope.get<AuthModel>().register("pam@example.org", null, true).await() }
    /**
     * Getters resolve from the scope on each access rather than holding one instance.
     */
    private val payments get() = scope.get<PaymentRepository>()
    private val finances get() = scope.get<FinancesRepository>()
    /**
     * Builds Money from a string value, whereas the plan check below uses the Double constructor.
     */
    private fun usd(value: String) = Money(value = value, currency = Currency.USD)

    @Test
    fun subscriptionPlansAreFetched() = runBlocking {
        signUp()
        val plans = payments.getSubscriptionPlans().get()!!
        // montlyPlans is used as the entity spells it; the order of the list is part of the
        // assertion.
        assertEquals(listOf("Starter", "Max"), plans.montlyPlans.map { it.name })
        assertEquals(Price.Usd(Money(29.0, Currency.USD)), plans.montlyPlans[0].periodPrice)
        // a plan without an amount costs the user's fee percentage
        assertEquals(Price.Percent(5.0), plans.montlyPlans[1].periodPrice)
        // The percentage plan has no portfolio ceiling, so maxPortfolio is null.
        assertNull(plans.montlyPlans[1].maxPortfolio)
        assertEquals(usd("290"), (plans.yearlyPlans.single().periodPrice as Price.Usd).money)
        // The delta of 0.01 allows for the rounding of a repeating decimal percentage.
        assertEquals(16.67, plans.yearlyDiscount!!, 0.01)
    }

    @Test
    fun paymentIntentsStayUnpaid() = runBlocking {
        signUp()
        // The arguments are an amount of 10000 in USD, the coin "USDT" and 3.
        val invoice = payments.createFirstPaymentCryptoInvoice(usd("10000"), "USDT", 3).get()!!
        assertEquals("USDT", invoice.currency)
        // 500 is 5% of the 10000 passed in above.
        assertEquals(Money(500.0, Currency(100, "USDT")), invoice.amount)
        assertEquals(CryptoPayStatus.Unpaid, payments.getCryptoPayStatus().get())
        // The invoice for argument 1 comes to the Starter price of 29; the next test uses argument
        // 2, which comes to 290.
        assertEquals("29.00", payments.createPaddlePayInvoice(1).get()!!.paymentAmount)
        assertEquals(PaddlePayStatus.Unpaid, payments.getPaddlePayStats().get())

        val history = finances.fetchPayments(skipCache = true).get()!!
        assertFalse(history.isAllPaid)
        assertEquals(SubscriptionStatus.Pending, history.subscriptionStatus)
        // Both invoices created above stay unpaid, so the history lists two Unpaid entries and the
        // subscription is Pending.
        assertEquals(listOf(PaymentStatus.Unpaid, PaymentStatus.Unpaid), history.paymentEntities.map { it.status })
        // A deposit cannot be made without a yearly payment, so the call returns
        // YearlyPaymentNotFound as its error.
        assertTrue(payments.createDepositCryptoInvoice(usd("0"), "USDT").getError() is YearlyPaymentNotFound)
    }

    @Test
    fun aRecordedPaymentShowsInFinances() = runBlocking {
        signUp()
        val model = scope.get<FinancesModel>()
        // Before any invoice exists the status is Unknown; this read with skipCache = false also
        // fills the cache.
        assertEquals(SubscriptionStatus.Unknown, model.fetchPayments(skipCache = false).await()!!.subscriptionStatus)
        payments.createPaddlePayInvoice(2)
        // Marks the backend's own invoice record as paid, with no call from the app.
        backend.invoices.last().paid = true
        // paid clears the caches: the next reads go to the backend
        assertEquals(PaddlePayStatus.Paid(usd("290")), payments.getPaddlePayStats().get())
        val paid = finances.fetchPayments(skipCache = false).get()!!
        assertTrue(paid.isRunningPlan())
        // The paid yearly plan sets a plan limit of 25000 USD.
        assertEquals(usd("25000"), paid.planLimit)
        val payment = paid.paymentEntities.single()
        assertEquals(listOf(PaymentType.Yearly, PaymentSource.Paddle), listOf(payment.type, payment.source))
        assertEquals(usd("290"), payment.balance)
        assertEquals(usd("290"), finances.fetchSummary(skipCache = false).get()!!.balance)

        val requests = backend.requests.size
        finances.fetchPayments(skipCache = false)
        // An equal request count shows that the repeat read was served from the cache.
        assertEquals(requests, backend.requests.size)
        payments.cancelPaddleSubscription()
        // This read still uses skipCache = false, so it passes only if cancelling refreshed or
        // cleared the cached payments.
        assertEquals(SubscriptionStatus.Canceled, finances.fetchPayments(skipCache = false).get()!!.subscriptionStatus)
        // With the subscription already cancelled, a second cancel returns an error.
        assertTrue(payments.cancelPaddleSubscription().getError() != null)
    }

    @Test
    fun informersAreFetchedAndCached() = runBlocking {
        signUp()
        val repository = scope.get<InformersRepository>()
        // single() also checks that the user-wide fetch, with a null key, returns exactly one
        // informer.
        val informer = repository.getInformers(null).get()!!.informers.single()
        assertEquals(InformerType.UserBilling to InformerLevel.Warning, informer.type to informer.level)
        val requests = backend.requests.size
        repository.getInformers(null)
        // The second fetch with the same key makes no request.
        assertEquals(requests, backend.requests.size)

        scope.get<InformersModel>().fetchInformersOfAllAccounts(false, listOf("a1")).await()
        // State is keyed by account, with null for the user-wide entry, so fetching for "a1" adds
        // that key beside null.
        assertEquals(setOf(null, "a1"), repository.state.value.keys)
        // Strings that the mapping does not know become Unknown for both type and level rather
        // than throwing.
        assertEquals(InformerType.Unknown to InformerLevel.Unknown,
            InformerResponse("h", "b", 1, "new_kind", "fatal").toDomainModel().let { it.type to it.level })
    }

    @Test
    fun inboxIsPagedAndCached() = runBlocking {
        signUp()
        val inbox = scope.get<InboxRepository>()
        // Starting from null with a size of 1 returns the newest story, "2", and passing "2"
        // continues with the stories after it.
        assertEquals(listOf("2"), inbox.getInboxFeed(null, 1).get()!!.map { it.id })
        assertEquals(listOf("1"), inbox.getInboxFeed("2", 6).get()!!.map { it.id })
        val requests = backend.requests.size
        assertEquals("Welcome to Stoic", inbox.getStoryById("1").get()!!.title)
        // Story "1" was already loaded by the paged fetch, so reading it by id makes no request.
        assertEquals(requests, backend.requests.size)
    }

    @Test
    fun surveyAnswerIsKept() = runBlocking {
        // Built without Koin on the Robolectric application, so it needs no signed-up user.
        val survey = SurveyRepository(SurveyPersistenceImpl(RuntimeEnvironment.getApplication()))
        // Fresh storage starts with the survey shown.
        assertFalse(survey.isSurveyHidden().first())
        survey.setSurveyPassed(7)
        survey.setDontShowSurvey()
        assertEquals(7L, survey.surveyResult.first())
        assertTrue(survey.isSurveyHidden().first())
    }
}
