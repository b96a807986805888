/*
 * Holds the purchase screen's data-binding state. clickBlock highlights a plan, and clickContinue
 * copies it into clickSubscription for observers. setSKUDetails matches store details to
 * SubscriptionProducts and ends price loading. After a purchase, subscriptionSuccessfully logs
 * analytics and passes the product id and token to the receipt dialog, and receiptSent routes
 * home.
 */
package com.cymetro.vpnone.screen.activation

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import com.cymetro.vpnone.core.extensions.LoggerError
import com.cymetro.vpnone.core.extensions.onlyDigits
import com.cymetro.vpnone.core.helper.theme.ThemeHelperAPI
import com.cymetro.vpnone.core.managers.analytics.AnalyticsManagerAPI
import com.cymetro.vpnone.core.managers.inapp.Receipt
import com.cymetro.vpnone.core.subscription.SubscriptionFreeTrial
import com.cymetro.vpnone.core.subscription.SubscriptionProducts
import com.cymetro.vpnone.screen.RouterAPI
import com.cymetro.vpnone.screen.about.simple.content.AboutSimpleContent
import com.anjlab.android.iab.v3.SkuDetails
import com.anjlab.android.iab.v3.TransactionDetails
import com.google.gson.Gson

class ActivationViewModel(context: Application,
                          private val router: RouterAPI,
                          themeHelper: ThemeHelperAPI,
                          private val analyticsManager: AnalyticsManagerAPI
) : AndroidViewModel(context) {

    /**
     * The highlighted plan starts at FREE_TRIAL until clickBlock changes it.
     */
    val subscriptionState: ObservableField<SubscriptionProducts> = ObservableField(SubscriptionProducts.FREE_TRIAL)
    val clickSubscription: ObservableField<SubscriptionProducts> = ObservableField()
    val priceSubscriptionProducts = ObservableField<ArrayList<Pair<SubscriptionProducts, SubscriptionFreeTrial>>>()
    /**
     * Stays true from init until setSKUDetails runs.
     */
    val priceLoading = ObservableBoolean()

    init {
        themeHelper.activationFullScreen()
        priceLoading.set(true)
    }

    fun start() {}

    fun clickBlock(state: SubscriptionProducts) {
        subscriptionState.set(state)
    }

    /**
     * Only the exact strings "privacy:" and "terms:" act; any other scheme is ignored.
     */
    fun checkIntent(scheme: String ) {
        when (scheme) {
            "privacy:" -> {
                clickPrivacyPolicy()
            }
            "terms:" -> {
                clickTerms()
            }
        }
    }

    private fun clickPrivacyPolicy() {
        router.aboutAppSimple(AboutSimpleContent.PRIVACY_POLICY)
    }

    private fun clickTerms() {
        router.aboutAppSimple(AboutSimpleContent.TERMS_OF_SERVICE)
    }

    fun clickContinue() {
        // ObservableField.set does not notify for an unchanged value, so pressing again on the
        // same plan needs notifyChange to reach observers.
        if (clickSubscription.get() == subscriptionState.get())
            clickSubscription.notifyChange()
        clickSubscription.set(subscriptionState.get())
    }

    private fun sendReceipt(token: String, subscription: String) {
        val receipt = Receipt(token, subscription)
        val json = Gson().toJson(receipt)
        LoggerError(this, json)
        router.showSendReceiptDialog(token, subscription)
    }

    /**
     * Keeps only details whose productId equals some productID, in store order, and drops
     * unmatched ones; an empty input still clears loading and publishes an empty list.
     */
    fun setSKUDetails(skuDetails: List<SkuDetails>) {
        val list = ArrayList<Pair<SubscriptionProducts, SubscriptionFreeTrial>>()
        skuDetails.forEach { details ->
            SubscriptionProducts.values().forEach { subscriptionProduct ->
                if (subscriptionProduct.productID == details.productId) {
                    list.add(Pair(subscriptionProduct,
                            SubscriptionFreeTrial(
                                    details.subscriptionFreeTrialPeriod.onlyDigits(),
                                    details.priceText,
                                    details.subscriptionPeriod
                            )
                    ))
                }
            }
        }
        priceLoading.set(false)
        priceSubscriptionProducts.set(list)
        LoggerError(this, "LIST:$list")
    }

    /**
     * The purchase event is logged even for null details; the receipt step is skipped unless both
     * productId and purchaseToken are present.
     */
    fun subscriptionSuccessfully(details: TransactionDetails? = null) {
        analyticsManager.logEvent(AnalyticsManagerAPI.AnalyticsEvent.PURCHASE)
        details?.let {
            it.purchaseInfo?.purchaseData?.productId?.let { productId ->
                details.purchaseInfo?.purchaseData?.purchaseToken?.let {
                    sendReceipt(it,
                            productId)
                }
            }
        }
    }

    fun receiptSent(){
        router.goToHome()
    }
}
