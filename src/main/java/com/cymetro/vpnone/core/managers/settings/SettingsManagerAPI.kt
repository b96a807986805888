/*
 * Defines persisted app settings: onboarding and consent flags, the last connected server,
 * first-launch date and version, and launch, connection and ad-show counters. It also holds a
 * listener for changes to the connection count.
 */
package com.cymetro.vpnone.core.managers.settings

import com.cymetro.vpnone.core.server.model.ServerItem

interface SettingsManagerAPI {

    var countConnectionListener: (Int) -> Unit

    fun isOnboardingShown(): Boolean

    fun setMarkOnboardingShow()

    /**
     * In SettingsManager, passing null removes the stored server.
     */
    fun saveConnectedServer(server: ServerItem?)

    fun getLastConnectedServer(): ServerItem?

    fun isGDPRAccept(): Boolean

    fun setGDPRAccept()

    fun startUseAppDay(): Int

    fun startUseAppWeek(): Int

    fun startUseAppMonth(): Int

    fun startVersion(): Int

    fun firstLaunchMeta()

    fun countLaunch(): Int

    fun incrementCountLaunch()

    fun countConnection(): Int

    fun incrementCountConnection()

    fun countAdsShow(): Int

    fun incrementCountAdsShow()
}
