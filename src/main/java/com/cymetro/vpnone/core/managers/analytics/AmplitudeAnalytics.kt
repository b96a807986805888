/*
 * Forwards user properties and events to the default Amplitude client, which is fetched lazily.
 * Properties whose names begin with "cohort" are written set-once so the first value sticks, and
 * the two version properties are dropped. All other properties overwrite the stored value. A value
 * of an unsupported type produces no Identify and is skipped. Events are sent by name alone.
 */
package com.cymetro.vpnone.core.managers.analytics

import com.amplitude.api.Amplitude
import com.amplitude.api.AmplitudeClient
import com.amplitude.api.Identify

class AmplitudeAnalytics: AnalyticsManagerAPI {

    private val amplitudeAnalytics: AmplitudeClient by lazy {
        Amplitude.getInstance()
    }

    override fun setUserProperty(
        property: AnalyticsManagerAPI.AnalyticsUserProperty,
        value: Any
    ) {
        val message: Identify?
        if (property.value.startsWith("cohort",true)){
            message = getOnceIdentify(property, value)
        } else if (property == AnalyticsManagerAPI.AnalyticsUserProperty.START_VERSION_APP ||
            property == AnalyticsManagerAPI.AnalyticsUserProperty.CURRENT_VERSION_APP){
            message = null
        } else {
            message = getIdentify(property, value)
        }

        // Null comes from the version properties or from a value type outside Boolean, Int, Long,
        // String, Double and Float, such as a List.
        if(message != null) {
            amplitudeAnalytics.identify(message)
        }
    }

    private fun getIdentify(
        property: AnalyticsManagerAPI.AnalyticsUserProperty,
        value: Any
    ): Identify? = when(value){
        is Boolean -> Identify().set(property.value, value)
        is Int -> Identify().set(property.value, value)
        is Long -> Identify().set(property.value, value)
        is String -> Identify().set(property.value, value)
        is Double -> Identify().set(property.value, value)
        is Float -> Identify().set(property.value, value)
        else -> null
    }

    /**
     * setOnce writes only if the user has no value yet, so sending a cohort again keeps the
     * original.
     */
    private fun getOnceIdentify(
        property: AnalyticsManagerAPI.AnalyticsUserProperty,
        value: Any
    ): Identify? = when(value){
        is Boolean -> Identify().setOnce(property.value, value)
        is Int -> Identify().setOnce(property.value, value)
        is Long -> Identify().setOnce(property.value, value)
        is String -> Identify().setOnce(property.value, value)
        is Double -> Identify().setOnce(property.value, value)
        is Float -> Identify().setOnce(property.value, value)
        else -> null
    }

    override fun logEvent(event: AnalyticsManagerAPI.AnalyticsEvent, extraLineEvent: String?, bundle: List<String>?){
        // The suffix is appended with no separator: LOCATION_TAP_COUNTRY with "de" becomes
        // location_tap_de.
        val finalEvent = if(extraLineEvent == null)
            event.value
        else
            event.value + extraLineEvent

        amplitudeAnalytics.logEvent(finalEvent)
    }

}
