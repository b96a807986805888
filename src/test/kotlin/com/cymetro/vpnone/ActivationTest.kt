/*
 * Robolectric tests of the subscription activation screen, run against the billing service held in
 * store and the backend. noStore makes the billing bind fail. HttpLog captures what the app's HTTP
 * client logs. recordStartedFragmentTags lists the tags of fragments a screen starts. The tests
 * check four things: loading prices while no store answers; one store query for all plans,
 * followed by their prices; purchase requests for the chosen plan that leave the user free when
 * unpaid; and a purchase that sends its receipt and returns with RESULT_OK even when the backend
 * refuses it.
 */
package com.cymetro.vpnone

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.anjlab.android.iab.v3.PurchaseInfo
import com.anjlab.android.iab.v3.TransactionDetails
import com.cymetro.vpnone.core.managers.user.UserManagerAPI
import com.cymetro.vpnone.core.subscription.SubscriptionProducts
import com.cymetro.vpnone.screen.activation.ActivationActivity
import com.google.firebase.analytics.FirebaseAnalytics
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.standalone.StandAloneContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import stubs.billing.PlayBillingStub
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger

/** A device without the Play Store: the billing library's bind fails. */
fun noStore(app: Application) = shadowOf(app).declareActionUnbindable(PlayBillingStub.BIND)

/**
 * The requests and responses the app's HTTP client logs (its logging interceptor writes to java.util.logging).
 * A release build logs nothing; with [bodies] the client logs them meanwhile, as in a debug build.
 */
class HttpLog(bodies: Boolean = true) : Handler() {
    // The handler is attached at construction, so only lines logged between creation and close()
    // are caught.
    private val logger = Logger.getLogger(OkHttpClient::class.java.name).also { it.addHandler(this) }
    // The client behind the Koin Retrofit instance must hold exactly one HttpLoggingInterceptor,
    // otherwise single() throws. Raising that interceptor to BODY makes request and response
    // bodies appear.
    private val appLogging = (StandAloneContext.koinContext.get<Retrofit>(Retrofit::class).callFactory() as OkHttpClient)
        .interceptors.filterIsInstance<HttpLoggingInterceptor>().single().apply { if (bodies) level = HttpLoggingInterceptor.Level.BODY }
    // publish can run on the HTTP client's threads while the test reads the list, hence a
    // concurrent list.
    val lines: MutableList<String> = CopyOnWriteArrayList()
    override fun publish(record: LogRecord) { lines += record.message }
    override fun flush() {}
    // Closing detaches the handler and sets the level to NONE, whatever level the interceptor had
    // before.
    override fun close() {
        logger.removeHandler(this)
        appLogging.level = HttpLoggingInterceptor.Level.NONE
    }
}

/** Records the tags of the fragments (dialogs) [activity] starts from now on. */
fun recordStartedFragmentTags(activity: FragmentActivity): List<String?> = Collections.synchronizedList(mutableListOf<String?>()).also { tags ->
    activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
        // The callbacks are registered non-recursively, so only fragments of the activity's own
        // manager are recorded, not child fragments.
        override fun onFragmentStarted(fm: FragmentManager, f: Fragment) { tags += f.tag }
    }, false)
}

class ActivationTest : AppTest() {

    /**
     * The order follows the enum. The expected query is written as List.toString, for example subs
     * [a, b, c], so the app must ask for the ids in that same order.
     */
    private val ids = SubscriptionProducts.values().map { it.productID }

    private fun open(): ActivationActivity = Robolectric.buildActivity(ActivationActivity::class.java).setup().get()

    /** Runs posted work and binding frames, and lets the continue button's 1 s debounce pass. */
    private fun settleAfterDebounce() = settle(1100)

    @Test
    fun showsTheThreePlansWithPricesLoadingWhileNoStoreAnswers() {
        // The bind is blocked before the screen opens, so no store answer ever arrives.
        noStore(app)
        val screen = open()
        settleAfterDebounce()
        val titles = mapOf(
            R.id.activityActivationFreeTrialTitle to R.string.activation_free_trial_title,
            R.id.activityActivationMonthlyTitle to R.string.activation_monthly_title,
            R.id.activityActivationYearlyTitle to R.string.activation_yearly_title)
        titles.forEach { (view, text) -> assertEquals(screen.getString(text), screen.findViewById<TextView>(view).text.toString()) }
        listOf(R.id.activityActivationFreeTrialPricePB, R.id.activityActivationMonthlyPricePB, R.id.activityActivationYearlyPricePB)
            .forEach { assertEquals(View.VISIBLE, screen.visibility(it)) }
        listOf(R.id.activityActivationFreeTrialPrice, R.id.activityActivationMonthlyPrice, R.id.activityActivationYearlyPrice)
            .forEach { assertEquals(View.INVISIBLE, screen.visibility(it)) }
    }

    @Test
    fun asksTheStoreForTheThreePlansAndShowsTheirPrices() {
        val screen = open()
        // Each pass advances 1100 ms and re-checks, until the store's answer shows the monthly
        // price.
        waitUntil { settleAfterDebounce(); screen.visibility(R.id.activityActivationMonthlyPrice) == View.VISIBLE }
        // The query may repeat, but comparing as a set requires it to take only this one form.
        assertEquals(setOf("subs $ids"), store.asked.toSet())
        assertEquals(View.GONE, screen.visibility(R.id.activityActivationMonthlyPricePB))
        val price = { product: SubscriptionProducts -> store.catalogue.getValue(product.productID)["price"].asString }
        assertEquals(screen.getString(R.string.activation_monthly_item_desc, price(SubscriptionProducts.MONTHLY)),
            screen.findViewById<TextView>(R.id.activityActivationMonthlyPrice).text.toString())
        assertEquals(screen.getString(R.string.activation_yearly_item_desc, price(SubscriptionProducts.YEARLY)),
            screen.findViewById<TextView>(R.id.activityActivationYearlyPrice).text.toString())
        val trial = screen.findViewById<TextView>(R.id.activityActivationFreeTrialPrice).text.toString()
        // Only the free period and the price before the slash are fixed; the text after the slash
        // is not checked.
        assertTrue(trial, trial.startsWith("7 days free, then ${price(SubscriptionProducts.FREE_TRIAL)}/"))
    }

    @Test
    fun continueAsksTheStoreForTheChosenPlanAndAnUnpaidAnswerLeavesTheUserFree() {
        val screen = open()
        // The first store query shows the screen has connected, so a click can reach the store.
        waitUntil { store.asked.isNotEmpty() }
        // With no plan picked, this click buys the free trial. The yearly row is then picked and
        // clicked twice, and the debounce passes between clicks so each one counts. That gives the
        // three purchase requests below.
        screen.click(R.id.activityActivationBtn)
        settleAfterDebounce()
        screen.click(R.id.activityActivationYearlyLayout)
        screen.click(R.id.activityActivationBtn)
        settleAfterDebounce()
        screen.click(R.id.activityActivationBtn)
        settleAfterDebounce()

        val trial = SubscriptionProducts.FREE_TRIAL.productID
        val yearly = SubscriptionProducts.YEARLY.productID
        assertEquals(listOf("buy $trial subs", "buy $yearly subs", "buy $yearly subs"), store.asked.filter { it.startsWith("buy") })
        // The store answers the purchase requests without a purchase, so the user stays free and
        // the screen stays open.
        assertFalse(get<UserManagerAPI>().isPremium())
        assertFalse(screen.isFinishing)
    }

    @Test
    fun purchaseSendsTheReceiptAndItsRefusalStillReturnsHomeWithOk() {
        // With the bind blocked, the purchase comes only from the direct onProductPurchased call
        // below.
        noStore(app)
        val http = HttpLog()
        val screen = open()
        val started = recordStartedFragmentTags(screen)
        // The event list is cleared so that only this purchase is counted.
        val events = FirebaseAnalytics.getInstance(app).events.apply { clear() }
        val product = SubscriptionProducts.MONTHLY.productID
        val data = """{"productId":"$product","purchaseToken":"token-1","purchaseTime":0}"""

        // This calls the billing callback directly with a purchase whose token and product match
        // the JSON above.
        screen.onProductPurchased(product, TransactionDetails(PurchaseInfo(data, "")))
        assertEquals(1, events.count { it == "fb_mobile_purchase" })
        waitUntil { screen.isFinishing }
        // Closing before the asserts stops more lines arriving and resets the client's log level.
        http.close()

        // Exactly one fragment starts during the purchase: the send-receipt dialog.
        assertEquals(listOf("send_receipt_dialog_tag"), started.toList())
        // The receipt body is logged as a JSON array holding one token and subscription pair.
        assertTrue(http.lines.contains("""[{"token":"token-1","subscription":"$product"}]"""))
        // A 402 response from a /google/ path is the backend refusing the receipt.
        assertTrue(http.lines.any { it.startsWith("<-- 402") && "/google/" in it })
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }
}
