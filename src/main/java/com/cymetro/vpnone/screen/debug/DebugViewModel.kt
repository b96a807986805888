/*
 * Supports the debug screen. The premium flag and the version text are kept in observable fields
 * for data binding, and the router is used to switch the premium state and open settings.
 */
package com.cymetro.vpnone.screen.debug

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import com.cymetro.vpnone.core.helper.theme.ThemeHelperAPI
import com.cymetro.vpnone.core.managers.settings.SettingsManagerAPI
import com.cymetro.vpnone.core.managers.user.UserManagerAPI
import com.cymetro.vpnone.screen.RouterAPI

class DebugViewModel(
    context: Application,
    private val router: RouterAPI,
    themeHelper: ThemeHelperAPI,
    private val userManager: UserManagerAPI,
    private val settingsManager: SettingsManagerAPI
) : AndroidViewModel(context) {


    val isPremiumUser: ObservableBoolean = ObservableBoolean()

    val versionApp: ObservableField<String> = ObservableField()


    init {
        // Applies the main theme as soon as the view model is created.
        themeHelper.themeMain()
    }

    fun start() {
        // The fields stay empty until start() runs.
        isPremiumUser.set(userManager.isPremium())
        versionApp.set("1.1.070-armeabi-v7a")
    }

    fun mockChangeStatePremiumUser() {
        // The new state is the inverse of the field's current value, not a fresh read from
        // userManager; after that the router reloads the app.
        userManager.setPremiumState(!isPremiumUser.get())
        router.reloadApp()
    }

    fun openSettings() {
        router.openSettingApp()
    }


}
