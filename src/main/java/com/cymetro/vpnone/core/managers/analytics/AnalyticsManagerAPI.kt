/*
 * Common contract for analytics backends, plus the fixed names they report. Callers pick an enum
 * constant, and its value string is what reaches the backend. logEvent defaults extraLineEvent and
 * bundle to null, so most calls pass only the event.
 */
package com.cymetro.vpnone.core.managers.analytics

interface AnalyticsManagerAPI{
    fun setUserProperty(property: AnalyticsUserProperty, value: Any)
    fun logEvent(event: AnalyticsEvent, extraLineEvent: String? = null, bundle: List<String>? = null)

    /**
     * Names starting with cohort are treated as write-once by the Amplitude backend, and the two
     * version properties are not forwarded there.
     */
    enum class AnalyticsUserProperty(val value: String){
        DAY_FIRST_LAUNCH("cohort_day"),
        WEEK_FIRST_LAUNCH("cohort_week"),
        MONTH_FIRST_LAUNCH("cohort_month"),
        USER_IS_PREMIUM("user_isPremium"),
        CONNECTION_SUCCESSFUL("connection_successfull"),
        NOTIFICATION_PERMISSION("notifications_permission"),
        CURRENT_VERSION_APP("version"),
        START_VERSION_APP("start_version")
    }

    enum class AnalyticsEvent(val value: String){
        FIRST_WT_FIRST_SCREEN_DONE("first_WT_first_screen_done"),
        FIRST_WT_SECOND_SCREEN_DONE("first_WT_second_screen_done"),
        FIRST_WT_THIRD_SCREEN_DONE("first_WT_third_screen_done"),
        FIRST_WT_START_TRIAL("first_WT_start_trial"),
        FIRST_WT_CANCELED("first_WT_canceled"),
        CONNECT_MAIN_BTN("connect_main_button"),
        DISCONNECT_MAIN_BTN("disconnect_main_button"),
        CONNECT_SETTINGS("connect_settings"),
        DISCONNECT_SETTINGS("disconnect_settings"),
        GET_PREMIUM_BTN_SMALL("get_premium_button_small"),
        GET_MORE_WITH_PREMIUM_BTN_MAIN("get_more_with_premium_button_main"),
        GET_MORE_WITH_PREMIUM_BTN_MENU("get_more_with_premium_button_menu"),
        GET_ALL_LOCATIONS_BTN("get_all_locations_button"),
        LOCATION_TAP_OPTIMAL("location_tap_optimal"),
        LOCATION_TAP_FREE("location_tap_free"),
        /**
         * Ends with an underscore so that a country suffix can be appended through extraLineEvent.
         */
        LOCATION_TAP_COUNTRY("location_tap_"),
        PURCHASE("fb_mobile_purchase")
    }
}
