/*
 * Navigation and prompt contract used by screens and dialogs, so callers can trigger moves without
 * knowing which activity hosts them.
 */
package com.cymetro.vpnone.screen

import com.cymetro.vpnone.screen.about.simple.content.AboutSimpleContent

interface RouterAPI {

    /**
     * The restore outcome passed to closeRestore; it decides which toast appears and whether the
     * host is notified.
     */
    enum class RestoreState {
        ERROR, SUCCESS, SUBSCRIPTION_NOT_FOUND
    }

    fun openSettingApp()

    /**
     * A null selection, which is the default, opens the country list with no preselected server.
     */
    fun selectCountry(selectedCountry: Int? = null)

    fun goToHome()

    /**
     * fromGDPR is false by default and is sent along as an extra.
     */
    fun aboutAppSimple(type: AboutSimpleContent, fromGDPR: Boolean = false)

    fun aboutApp()

    fun about()

    fun reloadApp()

    fun showToastNormal(resId: Int)

    fun showToastNormal(msg: String)

    fun finishActivity()

    fun onboarding()

    fun gdpr()

    fun mainScreen()

    fun debug()

    fun showSendReceiptDialog(token: String, subscriptionID: String)

    fun closeSendReceiptDialog()

    fun showRestore()

    fun closeRestore(restoreState: RestoreState)

    fun clickConnectToThisServer(idServer: Int)

    fun contactUs(token: String)

    fun shareApp()

    fun activationScreen()
}
