/*
 * Logs analytics events to the Facebook app events logger under a name built from the event's
 * value and an optional suffix; user properties are accepted but not recorded.
 */
package com.cymetro.vpnone.core.managers.analytics

import android.content.Context
import com.facebook.appevents.AppEventsLogger

class FacebookAnalytics(private val context: Context): AnalyticsManagerAPI {

  private val facebookAnalytics by lazy { AppEventsLogger.newLogger(context) }

  override fun logEvent(
    event: AnalyticsManagerAPI.AnalyticsEvent,
    extraLineEvent: String?,
    bundle: List<String>?
  ) {
    // For example, an event value "buy" with suffix "_year" is logged as "buy_year"; with a null
    // suffix it is just "buy".
    val finalEvent: String =
      extraLineEvent?.let { "${event.value}$extraLineEvent" } ?: run { event.value }
    facebookAnalytics.logEvent(finalEvent, null)
  }

  override fun setUserProperty(property: AnalyticsManagerAPI.AnalyticsUserProperty, value: Any) { }

}
