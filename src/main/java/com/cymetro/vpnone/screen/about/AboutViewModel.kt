/*
 * Holds the About screen's actions and applies the main theme once on creation. Each click handler
 * asks the router to open the simple page with a fixed AboutSimpleContent value: privacy policy,
 * terms of service or subscription info.
 */
package com.cymetro.vpnone.screen.about

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.cymetro.vpnone.core.helper.theme.ThemeHelperAPI
import com.cymetro.vpnone.screen.RouterAPI
import com.cymetro.vpnone.screen.about.simple.content.AboutSimpleContent

class AboutViewModel(
    context: Application,
    private val router: RouterAPI,
    themeHelper: ThemeHelperAPI
) : AndroidViewModel(context) {

    init {
        themeHelper.themeMain()
    }

    fun clickPrivacyPolicy() {
        router.aboutAppSimple(AboutSimpleContent.PRIVACY_POLICY)
    }

    fun clickTermsOfService() {
        router.aboutAppSimple(AboutSimpleContent.TERMS_OF_SERVICE)
    }

    fun clickSubscriptionInfo() {
        router.aboutAppSimple(AboutSimpleContent.SUBSCRIPTION_INFO)
    }

}
