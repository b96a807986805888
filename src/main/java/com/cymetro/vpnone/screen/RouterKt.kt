@file:JvmName("RouterKt")

package com.cymetro.vpnone.screen

/**
 * Request codes for startActivityForResult. They must stay distinct so the caller can tell results
 * apart.
 */
const val RESULT_SUBSCRIPTION = 100
const val RESULT_SELECT_COUNTRY = 99
const val RESULT_FOR_GO_TO_HOME = 98

/**
 * Intent extra keys; the sender and the receiving activity must use the same string.
 */
const val INTENT_ID_SERVER_COUNTRY = "intent_id_server_country"
const val INTENT_ID_SERVER_COUNTRY_FROM_MAIN_ACTIVITY =
    "intent_id_server_country_from_main_activity"
const val ABOUT_SIMPLE_INTENT_TYPE = "about_simple_intent_type"
const val ABOUT_SIMPLE_INTENT_FROM_GDPR = "about_simple_intent_from_gdpr"

const val TYPE_TEXT = "text/plain"

private const val INTENT_CONTACT_US_EMAIL = "info@support.example"
private const val INTENT_CONTACT_US_SUBJECT = "Feedback from Android App"
