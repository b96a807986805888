/*
 * Sets up the app process at startup: it configures the VPN library's notification icon, texts and
 * debug mode, then runs the base class setup, starts Koin with modulesApp, and initializes
 * Amplitude analytics.
 */
package com.cymetro.vpnone

import com.cymetro.vpnone.core.di.modulesApp
import com.amplitude.api.Amplitude
import com.alrolin.library.core.OVPNApplication
import com.alrolin.library.model.NotificationString
import org.koin.android.ext.android.startKoin

class App : OVPNApplication() {

    companion object {
        /**
         * Resource IDs are passed by position, so their order must match the constructor's
         * parameters; the connecting state text fills three of the slots.
         */
        val notificationString = NotificationString(
                R.string.notification_title_connected,
                R.string.notification_title_connecting,
                R.string.notification_state_connecting,
                R.string.notification_state_connecting,
                R.string.notification_state_wait,
                R.string.notification_state_auth,
                R.string.notification_state_get_config,
                R.string.notification_state_assign_ip,
                R.string.notification_state_add_routes,
                R.string.notification_state_connected,
                R.string.notification_state_disconnected,
                R.string.notification_state_reconnecting,
                R.string.notification_state_exiting,
                R.string.notification_state_noprocess,
                R.string.notification_state_resolve,
                R.string.notification_state_connecting,
                R.string.notification_state_auth_failed,
                R.string.notification_state_auth_pending,
                R.string.notification_state_nonetwork,
                R.string.notification_state_waitorbot,
                R.string.notification_title_notconnect,
                R.string.notification_channel_usr,
                R.string.notification_channel_status,
                R.string.notification_channel_background)
    }

    override fun onCreate() {
        // Runs before the base class's onCreate, so these settings exist when that code runs.
        configureVPNSettings()
        super.onCreate()

        // Starts dependency injection only after the base setup has finished.
        startKoin(this, modulesApp)

        configAmplitude()
    }

    private fun configAmplitude() {
        // enableForegroundTracking takes the Application so Amplitude can follow foreground and
        // background changes.
        Amplitude.getInstance().initialize(this, "YOUR_AMPLITUDE_API_KEY").enableForegroundTracking(this)
    }


    private fun configureVPNSettings() {
        // The chained setters all act on the same ConfigOVPN, turning debug mode off and setting
        // the notification resources.
        OVPNApplication.ConfigOVPN().setDebugMode(false)
                .setNotificationIcon(R.drawable.ic_notification_icon)
                .setNotificationStringsArray(notificationString)
    }

}
