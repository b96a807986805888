/*
 * Turns consent-screen actions into router navigation and applies the main theme as soon as it is
 * built. Accepting stores the consent before going to the main screen.
 */
package com.cymetro.vpnone.screen.onboarding

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.cymetro.vpnone.core.helper.theme.ThemeHelperAPI
import com.cymetro.vpnone.core.managers.settings.SettingsManagerAPI
import com.cymetro.vpnone.screen.RouterAPI
import com.cymetro.vpnone.screen.about.simple.content.AboutSimpleContent

class GDPRViewModel(
    private val context: Application,
    private val router: RouterAPI,
    themeHelper: ThemeHelperAPI,
    private val settingsManager: SettingsManagerAPI
) : AndroidViewModel(context) {

    init {
        themeHelper.themeMain()
    }

    fun clickAccept() {
        settingsManager.setGDPRAccept()

        router.mainScreen()
    }

    private fun clickPrivacyPolicy() {
        router.aboutAppSimple(AboutSimpleContent.PRIVACY_POLICY)
    }

    fun clickCollectData(){
        router.aboutAppSimple(AboutSimpleContent.COLLECT_DATA, true)
    }


    /**
     * Only "privacy" leads anywhere, to the privacy policy; any other scheme does nothing.
     */
    fun checkIntent(scheme: String) {
        when (scheme) {
            "privacy" -> clickPrivacyPolicy()
        }
    }
}
