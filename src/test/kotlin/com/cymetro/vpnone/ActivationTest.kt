package com.cymetro.vpnone

import android.app.Activity
import android.app.Application
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.android.vending.billing.IInAppBillingService
import com.anjlab.android.iab.v3.PurchaseInfo
import com.anjlab.android.iab.v3.TransactionDetails
import com.cymetro.vpnone.core.subscription.SubscriptionProducts
import com.cymetro.vpnone.screen.activation.ActivationActivity
import com.google.firebase.analytics.FirebaseAnalytics
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Collections
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger

/**
 * The Play Store's billing service as the billing library binds to it (the system's part, played by
 * the test): it prices every product it is asked about, owns nothing but [history] (purchase data
 * JSON) and answers a purchase with its purchase screen. [asked] records the app's requests.
 */
class PlayBillingStore(private val history: List<String> = emptyList()) : IInAppBillingService.Stub() {
    val asked: MutableList<String> = Collections.synchronizedList(mutableListOf())

    fun connect(app: Application) = shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
        Intent(BIND).setPackage("com.android.vending"), ComponentName("com.android.vending", "Billing"), this)

    override fun getSkuDetails(v: Int, p: String?, type: String?, query: Bundle?): Bundle {
        val ids = query!!.getStringArrayList("ITEM_ID_LIST")!!
        asked += "$type $ids"
        return Bundle().apply {
            putStringArrayList("DETAILS_LIST", ArrayList(ids.map {
                """{"productId":"$it","type":"subs","price":"${price(it)}","subscriptionPeriod":"P1W","freeTrialPeriod":"P7D"}"""
            }))
        }
    }

    override fun getBuyIntent(v: Int, p: String?, sku: String?, type: String?, payload: String?) = Bundle().apply {
        asked += "buy $sku $type"
        putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, Intent(BUY), PendingIntent.FLAG_IMMUTABLE))
    }

    override fun getPurchaseHistory(v: Int, p: String?, type: String?, token: String?, extra: Bundle?) = Bundle().apply {
        asked += "history $type"
        putStringArrayList("INAPP_PURCHASE_DATA_LIST", ArrayList(history))
        putStringArrayList("INAPP_DATA_SIGNATURE_LIST", ArrayList(history.map { "" }))
    }

    override fun getPurchases(v: Int, p: String?, type: String?, token: String?) = Bundle()
    override fun isBillingSupported(v: Int, p: String?, type: String?) = 0
    override fun isBillingSupportedExtraParams(v: Int, p: String?, type: String?, extra: Bundle?) = 0
    override fun consumePurchase(v: Int, p: String?, token: String?) = 0
    override fun stub(v: Int, p: String?, type: String?) = 0
    override fun getBuyIntentToReplaceSkus(v: Int, p: String?, old: List<String>?, sku: String?, type: String?, payload: String?) = Bundle()
    override fun getBuyIntentExtraParams(v: Int, p: String?, sku: String?, type: String?, payload: String?, extra: Bundle?) = Bundle()

    companion object {
        const val BIND = "com.android.vending.billing.InAppBillingService.BIND"
        const val BUY = "store.PURCHASE"
        fun price(id: String) = "€ $id"

        /** A device without the store: the billing library's bind fails. */
        fun none(app: Application) = shadowOf(app).declareActionUnbindable(BIND)
    }
}

/** The requests and responses the app's HTTP client logs (its logging interceptor writes to java.util.logging). */
class HttpLog : Handler() {
    private val logger = Logger.getLogger(OkHttpClient::class.java.name).also { it.addHandler(this) }
    val lines: MutableList<String> = Collections.synchronizedList(mutableListOf())
    override fun publish(record: LogRecord) { lines += record.message }
    override fun flush() {}
    override fun close() = logger.removeHandler(this)
}

/** Records the tags of the fragments (dialogs) [activity] starts from now on. */
fun recordStartedFragmentTags(activity: FragmentActivity): List<String?> = Collections.synchronizedList(mutableListOf<String?>()).also { tags ->
    activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentStarted(fm: FragmentManager, f: Fragment) { tags += f.tag }
    }, false)
}

class ActivationTest : AppTest() {

    private val ids = SubscriptionProducts.values().map { it.productID }

    private fun open(): ActivationActivity = Robolectric.buildActivity(ActivationActivity::class.java).setup().get()

    /** Runs posted work and binding frames, and lets the continue button's 1 s debounce pass. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    private fun Activity.visibility(id: Int) = findViewById<View>(id).visibility

    @Test
    fun showsTheThreePlansWithPricesLoadingWhileNoStoreAnswers() {
        PlayBillingStore.none(app)
        val screen = open()
        settle()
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
        val store = PlayBillingStore().apply { connect(app) }
        val screen = open()
        waitUntil { settle(); screen.visibility(R.id.activityActivationMonthlyPrice) == View.VISIBLE }
        assertEquals(setOf("subs $ids"), store.asked.toSet())
        assertEquals(View.GONE, screen.visibility(R.id.activityActivationMonthlyPricePB))
        assertEquals(screen.getString(R.string.activation_monthly_item_desc, PlayBillingStore.price(SubscriptionProducts.MONTHLY.productID)),
            screen.findViewById<TextView>(R.id.activityActivationMonthlyPrice).text.toString())
    }

    @Test
    fun continueSubscribesToTheChosenPlan() {
        val store = PlayBillingStore().apply { connect(app) }
        val screen = open()
        waitUntil { store.asked.isNotEmpty() }
        screen.click(R.id.activityActivationBtn)
        settle()
        screen.click(R.id.activityActivationYearlyLayout)
        screen.click(R.id.activityActivationBtn)
        settle()
        screen.click(R.id.activityActivationBtn)

        val trial = SubscriptionProducts.FREE_TRIAL.productID
        val yearly = SubscriptionProducts.YEARLY.productID
        assertEquals(listOf("buy $trial subs", "buy $yearly subs", "buy $yearly subs"), store.asked.filter { it.startsWith("buy") })
        assertEquals(PlayBillingStore.BUY, shadowOf(screen).nextStartedActivityForResult.intent.action)
    }

    @Test
    fun purchaseSendsTheReceiptAndItsRefusalStillReturnsHomeWithOk() {
        PlayBillingStore.none(app)
        val http = HttpLog()
        val screen = open()
        val started = recordStartedFragmentTags(screen)
        val events = FirebaseAnalytics.getInstance(app).events.apply { clear() }
        val product = SubscriptionProducts.MONTHLY.productID
        val data = """{"productId":"$product","purchaseToken":"token-1","purchaseTime":0}"""

        screen.onProductPurchased(product, TransactionDetails(PurchaseInfo(data, "")))
        assertEquals(1, events.count { it == "fb_mobile_purchase" })
        waitUntil { screen.isFinishing }
        http.close()

        assertEquals(listOf("send_receipt_dialog_tag"), started.toList())
        assertTrue(http.lines.contains("""[{"token":"token-1","subscription":"$product"}]"""))
        assertTrue(http.lines.any { it.startsWith("<-- 402") && "/google/" in it })
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }
}
