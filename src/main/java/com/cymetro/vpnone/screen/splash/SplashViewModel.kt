/*
 * Runs the app's start sequence once, synchronously: it records the launch in settings, starts the
 * registration and server managers, then asks the router for the main screen. mainScreen is called
 * right after both start calls return.
 */
package com.cymetro.vpnone.screen.splash

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.cymetro.vpnone.core.managers.registration.RegistrationManagerAPI
import com.cymetro.vpnone.core.managers.servers.ServersManagerAPI
import com.cymetro.vpnone.core.managers.settings.SettingsManagerAPI
import com.cymetro.vpnone.screen.RouterAPI

class SplashViewModel(
    application: Application,
    private val router: RouterAPI,
    private val settingsManager: SettingsManagerAPI,
    private val registrationManager: RegistrationManagerAPI,
    private val serversManager: ServersManagerAPI
) : AndroidViewModel(application) {

    fun start() {
        // Day 0 means no first launch is recorded yet; firstLaunchMeta would move a recorded one.
        if (settingsManager.startUseAppDay() == 0) settingsManager.firstLaunchMeta()
        // This counts every launch, the first included, and runs after any first-launch record is
        // made.
        settingsManager.incrementCountLaunch()

        registrationManager.start()
        serversManager.start()

        router.mainScreen()
    }
}
