/*
 * Holds the countries screen's state. The servers callback set in init fills serversList once with
 * non-free servers and maps the preselected server id to a list index. start flags loading, reads
 * premium status and triggers the fetch. Taps choose a position for premium users or open
 * activation for others. OPTIMAL_LOCATION_ID marks no specific server.
 */
package com.cymetro.vpnone.screen.countries

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.AndroidViewModel
import com.cymetro.vpnone.core.helper.theme.ThemeHelperAPI
import com.cymetro.vpnone.core.managers.analytics.AnalyticsManagerAPI
import com.cymetro.vpnone.core.managers.servers.ServersManagerAPI
import com.cymetro.vpnone.core.managers.user.UserManagerAPI
import com.cymetro.vpnone.core.server.model.ServerItem
import com.cymetro.vpnone.screen.RouterAPI

const val OPTIMAL_LOCATION_ID = -1

class CountriesViewModel(private val context: Application,
                         private val router: RouterAPI,
                         themeHelper: ThemeHelperAPI,
                         private val userManager: UserManagerAPI,
                         private val serversManager: ServersManagerAPI,
                         private val analyticsManager: AnalyticsManagerAPI
) : AndroidViewModel(context) {

    val isPremiumUser = ObservableBoolean()
    val serversList = ObservableField<List<ServerItem>>()
    val positionSelectedServer = ObservableInt(OPTIMAL_LOCATION_ID)
    /**
     * A server id, unlike positionSelectedServer, which is a list index.
     */
    private val idSelectedServer = ObservableInt(OPTIMAL_LOCATION_ID)
    val isLoading = ObservableBoolean()

    init {
        themeHelper.themeMain()
        serversManager.serversResponse = { list ->
            isLoading.set(false)
            if (serversList.get()?.isEmpty() != false) {
                serversList.set(list.filter { it.isFree != true })
                // For id 7 and filtered servers with ids [3, 7], the position becomes 1; if ids
                // repeat, the last match wins.
                if (idSelectedServer.get() >= 0) {
                    serversList.get()?.forEachIndexed { index, serverItem ->
                        if (
                                idSelectedServer.get() == serverItem.serverId
                        ) {
                            positionSelectedServer.set(index)
                        }
                    }
                }
            }
        }
    }

    fun start(idServer: Int = OPTIMAL_LOCATION_ID) {
        isLoading.set(true)
        isPremiumUser.set(userManager.isPremium())
        if (isPremiumUser.get() == true) {
            // Non-premium users keep -1, so nothing is preselected.
            idSelectedServer.set(idServer)
        }
        serversManager.start()
    }

    private fun clickGetAllLocations() {
        analyticsManager.logEvent(AnalyticsManagerAPI.AnalyticsEvent.GET_ALL_LOCATIONS_BTN)
        router.activationScreen()
    }
    fun clickBtnBottom() {
        if (isPremiumUser.get() == true) {
            clickConnectToThisServer()
        } else {
            clickGetAllLocations()
        }
    }

    /**
     * A position of -1, or any index outside the list, throws and logs the optimal or free event;
     * a null list logs nothing.
     */
    fun clickOnServerInRv(position: Int) {
        try {
            serversList.get()?.get(position)?.countryCode?.let {
                analyticsManager.logEvent(AnalyticsManagerAPI.AnalyticsEvent.LOCATION_TAP_COUNTRY, it)
            }
        } catch (e: IndexOutOfBoundsException) {
            // A negative position stands for the optimal or free location
            if (isPremiumUser.get() == true)
                analyticsManager.logEvent(AnalyticsManagerAPI.AnalyticsEvent.LOCATION_TAP_OPTIMAL)
            else
                analyticsManager.logEvent(AnalyticsManagerAPI.AnalyticsEvent.LOCATION_TAP_FREE)
        }
        if (isPremiumUser.get() == true) {
            positionSelectedServer.set(position)
            positionSelectedServer.notifyChange()
        } else if (position >= 0) {
            router.activationScreen()
        }
    }

    fun setPremiumState(isPremium: Boolean) {
        userManager.setPremiumState(isPremium)
        isPremiumUser.set(userManager.isPremium())
    }

    private fun clickConnectToThisServer() {
        try {
            // Position -1 throws, so the catch connects to OPTIMAL_LOCATION_ID; a null list
            // connects to nothing.
            serversList.get()?.get(positionSelectedServer.get())?.serverId?.let {
                router.clickConnectToThisServer(it)
            }
        } catch (ex: Throwable) {
            router.clickConnectToThisServer(OPTIMAL_LOCATION_ID)
        }
    }

}
