/*
 * Runs the first-run walkthrough: it builds one page view per OnboardingContent entry into data,
 * logs an analytics event as pages are completed, and handles cancel, purchase and restore
 * actions. A purchase with both a product id and a token goes to the router's receipt dialog, and
 * receiptSent then closes the walkthrough. Cancelling and receiptSent both close through
 * closeOnboarding, which records the walkthrough as shown and then finishes the activity.
 */
package com.cymetro.vpnone.screen.onboarding

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import com.cymetro.vpnone.core.extensions.LoggerError
import com.cymetro.vpnone.core.extensions.onlyDigits
import com.cymetro.vpnone.core.helper.theme.ThemeHelperAPI
import com.cymetro.vpnone.core.managers.analytics.AnalyticsManagerAPI
import com.cymetro.vpnone.core.managers.analytics.AnalyticsManagerAPI.AnalyticsEvent.FIRST_WT_CANCELED
import com.cymetro.vpnone.core.managers.analytics.AnalyticsManagerAPI.AnalyticsEvent.FIRST_WT_FIRST_SCREEN_DONE
import com.cymetro.vpnone.core.managers.analytics.AnalyticsManagerAPI.AnalyticsEvent.FIRST_WT_SECOND_SCREEN_DONE
import com.cymetro.vpnone.core.managers.analytics.AnalyticsManagerAPI.AnalyticsEvent.FIRST_WT_START_TRIAL
import com.cymetro.vpnone.core.managers.analytics.AnalyticsManagerAPI.AnalyticsEvent.FIRST_WT_THIRD_SCREEN_DONE
import com.cymetro.vpnone.core.managers.analytics.AnalyticsManagerAPI.AnalyticsEvent.PURCHASE
import com.cymetro.vpnone.core.managers.inapp.Receipt
import com.cymetro.vpnone.core.managers.settings.SettingsManagerAPI
import com.cymetro.vpnone.core.managers.user.UserManagerAPI
import com.cymetro.vpnone.screen.RouterAPI
import com.cymetro.vpnone.screen.onboarding.view.OnboardingContent
import com.cymetro.vpnone.screen.onboarding.view.OnboardingPageView
import com.anjlab.android.iab.v3.SkuDetails
import com.anjlab.android.iab.v3.TransactionDetails
import com.google.gson.Gson

class OnboardingViewModel(
        private val context: Application,
        private val router: RouterAPI,
        themeHelper: ThemeHelperAPI,
        private val userManager: UserManagerAPI,
        private val settingsManager: SettingsManagerAPI,
        private val analyticsManager: AnalyticsManagerAPI) : AndroidViewModel(context) {

    /**
     * Holds one page view per OnboardingContent constant, in declaration order; start and
     * setSKUDetails each replace the whole list rather than editing it.
     */
    val data: ObservableField<List<OnboardingPageView>> = ObservableField()


    init {
        // The main theme is applied once, when the view model is built.
        themeHelper.themeMain()
    }

    /**
     * Records the walkthrough as shown before finishing the activity, so the flag is set before
     * the screen goes away.
     */
    fun closeOnboarding() {
        settingsManager.setMarkOnboardingShow()
        router.finishActivity()
    }


    fun clickCloseOnBoarding() {
        analyticsManager.logEvent(FIRST_WT_CANCELED)
        closeOnboarding()
    }

    /**
     * Both analytics events are logged even when details is null. The receipt is sent only when
     * the product id and the purchase token are both non-null, so a partial transaction logs
     * events and sends nothing.
     */
    fun subscriptionSuccessfully(details: TransactionDetails? = null) {
        analyticsManager.logEvent(FIRST_WT_START_TRIAL)
        analyticsManager.logEvent(PURCHASE)
        details?.purchaseInfo?.purchaseData?.productId?.let { subscription ->
            details.purchaseInfo?.purchaseData?.purchaseToken?.let { sendReceipt(it, subscription) }
        }
    }

    /**
     * Only positions 1 to 3 log an event; for example, changeScreen(2) logs the second-screen
     * event, while 0 or 4 log nothing.
     */
    fun changeScreen(position: Int) {
        when (position) {
            1 -> analyticsManager.logEvent(FIRST_WT_FIRST_SCREEN_DONE)
            2 -> analyticsManager.logEvent(FIRST_WT_SECOND_SCREEN_DONE)
            3 -> analyticsManager.logEvent(FIRST_WT_THIRD_SCREEN_DONE)
        }
    }

    /**
     * The JSON form of the receipt is used only for the error log; the dialog gets the raw token
     * and subscription strings.
     */
    fun sendReceipt(token: String, subscription: String) {
        val receipt = Receipt(token, subscription)
        val json = Gson().toJson(receipt)
        LoggerError(json)
        router.showSendReceiptDialog(token, subscription)
    }

    fun setPremiumState(isPremium: Boolean) {
        userManager.setPremiumState(isPremium)
    }


    /**
     * Rebuilds every page with the price text and the trial period passed through onlyDigits. A
     * later call to start would replace these with pages that have no pricing.
     */
    fun setSKUDetails(skuDetails: SkuDetails) {
        val viewPages = OnboardingContent.values().map { content ->
            OnboardingPageView(context).apply {
                setPageData(content, skuDetails.priceText, skuDetails.subscriptionFreeTrialPeriod.onlyDigits())
            }
        }
        data.set(viewPages)
    }

    fun start() {
        val viewPages = OnboardingContent.values().map { content ->
            OnboardingPageView(context).apply {
                // No price or trial data is passed here, unlike setSKUDetails.
                setPageData(content)
            }
        }
        data.set(viewPages)
    }

    fun restore() {
        router.showRestore()
    }

    /**
     * Closes without logging the cancel event that clickCloseOnBoarding sends.
     */
    fun receiptSent() {
        closeOnboarding()
    }
}
