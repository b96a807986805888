/*
 * Forwards analytics events and user properties to Firebase Analytics, building each event name
 * from the event's value plus an optional suffix. The Firebase instance is fetched lazily, on
 * first use.
 */
package com.cymetro.vpnone.core.managers.analytics

import android.content.Context

class FirebaseAnalytics(private val context: Context): AnalyticsManagerAPI {

  private val firebaseAnalytics by lazy { com.google.firebase.analytics.FirebaseAnalytics.getInstance(context) }

  override fun setUserProperty(property: AnalyticsManagerAPI.AnalyticsUserProperty, value: Any) {
    // Any value is stored as its toString text.
    firebaseAnalytics.setUserProperty(property.value, value.toString())
  }

  override fun logEvent(
    event: AnalyticsManagerAPI.AnalyticsEvent,
    extraLineEvent: String?,
    bundle: List<String>?
  ) {
    val finalEvent: String =
      extraLineEvent?.let { "${event.value}$extraLineEvent" } ?: run { event.value }
    firebaseAnalytics.logEvent(finalEvent, null)
  }

}
