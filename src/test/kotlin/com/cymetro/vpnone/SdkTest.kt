/*
 * Checks how the app is wired into outside SDKs: the in-app review request, the interstitial ad
 * request, analytics sent to Firebase, Amplitude and Facebook, and encrypted preferences. Where an
 * SDK keeps its result private, the test reads it back some other way. Amplitude's queue is read
 * from its own SQLite database through the private dbHelper field. The ad object is reached by
 * reflection on the view model. Play and Facebook activity is read from their log tags. unique()
 * gives each run a fresh marker, so rows left by earlier tests cannot satisfy a check.
 */
package com.cymetro.vpnone

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteOpenHelper
import android.os.Looper
import com.amplitude.api.Amplitude
import com.amplitude.api.AmplitudeClient
import com.cymetro.vpnone.core.di.SP_FILE_NAME
import com.cymetro.vpnone.core.managers.analytics.AnalyticsManagerAPI
import com.cymetro.vpnone.core.managers.analytics.AnalyticsManagerAPI.AnalyticsEvent
import com.cymetro.vpnone.core.managers.analytics.AnalyticsManagerAPI.AnalyticsUserProperty
import com.cymetro.vpnone.core.managers.settings.SettingsManagerAPI
import com.cymetro.vpnone.core.managers.user.UserManagerAPI
import com.cymetro.vpnone.screen.main.MainActivity
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.google.android.gms.ads.InterstitialAd
import com.google.firebase.analytics.FirebaseAnalytics
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File

class SdkTest : AppTest() {

    private fun openMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** The real interstitial of the screen's AdsManager. */
    private fun interstitial(main: MainActivity): InterstitialAd =
        (main.field("viewModel\$delegate") as Lazy<*>).value!!.field("adsManager")!!.field("interstitialAd") as InterstitialAd

    /** Rows of Amplitude's local queue (table "events" or "identifys"), read from its own database. */
    private fun amplitude(table: String): List<JSONObject> {
        // dbHelper is private in AmplitudeClient, so it is made accessible and read from the
        // shared instance.
        val helper = AmplitudeClient::class.java.getDeclaredField("dbHelper").apply { isAccessible = true }
            .get(Amplitude.getInstance()) as SQLiteOpenHelper
        // Holds the helper's monitor while reading, and closes the database in finally even when
        // the query throws.
        return synchronized(helper) {
            try {
                // Each row's first column is a JSON string. generateSequence stops at the first
                // null, which comes once the cursor has no more rows, and use closes the cursor.
                helper.readableDatabase.rawQuery("SELECT event FROM $table", null).use { c ->
                    generateSequence { if (c.moveToNext()) JSONObject(c.getString(0)) else null }.toList()
                }
            } finally { helper.close() }
        }
    }

    /**
     * From each identify row's user_properties, takes the value stored under an operation such as
     * $set or $setOnce for the given key; rows lacking either part are skipped.
     */
    private fun amplitudeSets(op: String, key: String) =
        amplitude("identifys").mapNotNull { it.getJSONObject("user_properties").optJSONObject(op)?.opt(key) }

    /**
     * Microseconds from nanoTime, cut to six digits; for example, 12_345_678_901 ns gives
     * 12_345_678 µs, which becomes 345_678.
     */
    private fun unique() = (System.nanoTime() / 1000 % 1_000_000).toInt()

    @Test
    fun reviewIsRequestedAtTheSecondAndTenthConnectionOnly() {
        openMain()
        val settings = get<SettingsManagerAPI>()
        // Sends eleven connected broadcasts. After each one, the current connection count is kept
        // only if the review library logged a request, so the list holds exactly the counts at
        // which a review was asked for.
        val requestedAt = (1..11).mapNotNull {
            ShadowLog.clear()
            // The broadcast is limited to this package, so only this app's receivers get it.
            app.sendBroadcast(Intent("com.alrolin.library.VPN_STATUS").setPackage(app.packageName)
                .putExtra("status", "LEVEL_CONNECTED").putExtra("detailstatus", ""))
            // Runs the receiver and any work it posts before the log is read.
            shadowOf(Looper.getMainLooper()).idle()
            // The Play review library logs each request (and, with no Play Store here, its failure).
            settings.countConnection().takeIf { ShadowLog.getLogsForTag("PlayCore").any { "requestInAppReview" in it.msg } }
        }
        assertEquals(listOf(2, 10), requestedAt)
    }

    @Test
    fun interstitialIsRequestedForFreeUsersOnly() {
        // No ad loads under Robolectric (no Play services), so tryShow never reaches show(); what can be
        // seen is whether the screen's AdsManager requested an interstitial (and set its listener).
        // Premium first: the only state the backend may report back meanwhile is free.
        get<UserManagerAPI>().setPremiumState(true)
        // For a premium user no interstitial is requested, so no listener is set.
        assertNull(interstitial(openMain()).adListener)

        get<UserManagerAPI>().setPremiumState(false)
        val free = interstitial(openMain())
        assertNotNull(free.adListener)
        // A listener is set, but nothing loads here, so isLoaded stays false.
        assertFalse(free.isLoaded)
    }

    @Test
    fun analyticsReachFirebaseAmplitudeAndFacebook() {
        // Debug mode plus APP_EVENTS logging makes the Facebook SDK log each event, which is how
        // its delivery is seen below.
        FacebookSdk.setIsDebugEnabled(true)
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
        val analytics = get<AnalyticsManagerAPI>()
        val firebase = FirebaseAnalytics.getInstance(app)
        val mark = unique()
        val event = "location_tap_sdk$mark"

        // The expected event name joins location_tap_ with the parameter; for example, mark 345678
        // gives location_tap_sdk345678.
        analytics.logEvent(AnalyticsEvent.LOCATION_TAP_COUNTRY, "sdk$mark")
        analytics.setUserProperty(AnalyticsUserProperty.CONNECTION_SUCCESSFUL, mark)

        // Firebase is asserted at once, while Amplitude's stored rows and Facebook's log line are
        // waited for.
        assertTrue(event in firebase.events)
        // The property key is spelled connection_successfull in both Firebase and Amplitude.
        assertEquals("$mark", firebase.userProperties["connection_successfull"])
        waitUntil { amplitude("events").any { it.getString("event_type") == event } }
        waitUntil { mark in amplitudeSets("\$set", "connection_successfull") }
        waitUntil { ShadowLog.getLogsForTag("FacebookSDK.AppEvents").any { "\"_eventName\":\"$event\"" in it.msg } }
        FacebookSdk.removeLoggingBehavior(LoggingBehavior.APP_EVENTS)
        FacebookSdk.setIsDebugEnabled(false)
    }

    @Test
    fun amplitudeSetsCohortsOnceAndLeavesVersionsOut() {
        val analytics = get<AnalyticsManagerAPI>()
        val mark = unique()
        analytics.setUserProperty(AnalyticsUserProperty.DAY_FIRST_LAUNCH, mark)
        analytics.setUserProperty(AnalyticsUserProperty.CURRENT_VERSION_APP, mark)
        analytics.setUserProperty(AnalyticsUserProperty.NOTIFICATION_PERMISSION, mark)
        // Amplitude stores in call order, so once the last one is there the others were handled.
        waitUntil { mark in amplitudeSets("\$set", "notifications_permission") }

        // The cohort day goes through $setOnce and never through $set, so a later value cannot
        // overwrite it. The version property reaches Firebase, but no Amplitude identify mentions
        // it.
        assertTrue(mark in amplitudeSets("\$setOnce", "cohort_day"))
        assertFalse(mark in amplitudeSets("\$set", "cohort_day"))
        assertTrue(amplitude("identifys").none { "\"version\"" in it.getJSONObject("user_properties").toString() })
        assertEquals("$mark", FirebaseAnalytics.getInstance(app).userProperties["version"])
    }

    @Test
    fun preferencesAreStoredEncrypted() {
        val settings = get<SettingsManagerAPI>()
        // The raw preferences file behind the settings manager, read without any decryption.
        val raw = app.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE)
        val before = raw.all.keys.toSet()

        settings.setGDPRAccept()
        assertTrue(settings.isGDPRAccept())
        // Exactly one new key appears, and its value is a String: the stored GDPR entry.
        val added = raw.all.keys - before
        assertEquals(1, added.size)
        assertTrue(raw.all[added.single()] is String)

        val file = File(app.dataDir, "shared_prefs/$SP_FILE_NAME.xml")
        // The XML file may be written after the call returns, so the test waits for the new key.
        // The plain key name must not appear in the file, which shows that key names are encrypted
        // too.
        waitUntil { file.exists() && added.single() in file.readText() }
        assertFalse("sp_key_gdpr_accept" in file.readText())
    }
}
