/*
 * Holds the menu screen's premium flag as an ObservableBoolean for data binding and turns button
 * clicks into router navigation. start reads the flag from the user manager. setPremiumState is
 * the only place here that changes it, always to true, and it saves that value back to the user
 * manager as well.
 */
package com.cymetro.vpnone.screen.menu

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import com.cymetro.vpnone.core.helper.theme.ThemeHelperAPI
import com.cymetro.vpnone.core.managers.analytics.AnalyticsManagerAPI
import com.cymetro.vpnone.core.managers.token.TokenManagerAPI
import com.cymetro.vpnone.core.managers.user.UserManagerAPI
import com.cymetro.vpnone.screen.RouterAPI

class MenuViewModel(
    context: Application,
    private val router: RouterAPI,
    themeHelper: ThemeHelperAPI,
    private val userManager: UserManagerAPI,
    private val analyticsManager: AnalyticsManagerAPI,
    private val tokenManager: TokenManagerAPI
) : AndroidViewModel(context) {

    private val isPremiumUser = ObservableBoolean()

    init {
        // Applies the main theme once, when the view model is constructed.
        themeHelper.themeMain()
    }

    fun isPremiumUser(): ObservableBoolean = isPremiumUser

    fun start() {
        isPremiumUser.set(userManager.isPremium())
    }

    fun clickAbout() {
        router.aboutApp()
    }

    fun clickShare() {
        router.shareApp()
    }

    fun clickContactUs() {
        // Passes an empty string when no token is stored.
        router.contactUs(tokenManager.getToken() ?: "")
    }

    fun clickRestorePurchase() {
        router.showRestore()
    }

    fun clickGetMoreWithPremium() {
        analyticsManager.logEvent(AnalyticsManagerAPI.AnalyticsEvent.GET_MORE_WITH_PREMIUM_BTN_MENU)
        router.activationScreen()
    }

    fun clickRemoveAds() {
        // Opens the same activation screen as clickGetMoreWithPremium but logs no analytics event.
        router.activationScreen()
    }

    fun setPremiumState() {
        userManager.setPremiumState(true)
        isPremiumUser.set(true)
    }
}
