/*
 * Sends every property update and event to the Firebase, Amplitude and Facebook backends, in that
 * order, each one resolved through Koin.
 */
package com.cymetro.vpnone.core.managers.analytics

import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class AnalyticsManager: AnalyticsManagerAPI, KoinComponent {

    private val firebaseAnalytics: FirebaseAnalytics by inject()
    private val amplitudeAnalytics: AmplitudeAnalytics by inject()
    private val facebookAnalytics: FacebookAnalytics by inject()

    /**
     * Reading the delegates here resolves all three backends from Koin when the manager is
     * constructed, not on first use.
     */
    private val analytics = arrayOf(firebaseAnalytics, amplitudeAnalytics, facebookAnalytics)

    override fun setUserProperty(
        property: AnalyticsManagerAPI.AnalyticsUserProperty,
        value: Any
    ) {
        analytics.forEach {
            it.setUserProperty(property, value)
        }
    }

    override fun logEvent(
        event: AnalyticsManagerAPI.AnalyticsEvent,
        extraLineEvent: String?,
        bundle: List<String>?
    ){
        analytics.forEach {
            it.logEvent(event, extraLineEvent, bundle)
        }
    }

}
