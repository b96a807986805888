/*
 * Checks that the main screen follows the backend's premium status and uses the in-app update
 * library. Private state is reached by reflection: the view model sits behind the lazy delegate
 * field, and the update listener sits inside the view model's inAppUpdate object. Calls into the
 * Play update library are counted from its PlayCore log lines. state() builds InstallState values
 * that are fed into that listener by hand.
 */
package com.cymetro.vpnone

import android.view.View
import android.widget.TextView
import com.cymetro.vpnone.core.managers.registration.RegistrationManagerAPI
import com.cymetro.vpnone.core.managers.settings.SettingsManagerAPI
import com.cymetro.vpnone.core.managers.token.TokenManagerAPI
import com.cymetro.vpnone.core.managers.user.UserManagerAPI
import com.cymetro.vpnone.screen.main.MainActivity
import com.cymetro.vpnone.screen.main.MainViewModel
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLog

class MainStateTest : AppTest() {

    /**
     * Kotlin keeps a by-lazy property in a field named after the property plus $delegate; reading
     * its value gives the same view model that the activity uses.
     */
    private fun MainActivity.viewModel() = (field("viewModel\$delegate") as Lazy<*>).value as MainViewModel

    /** What the Play update library logs (under Robolectric no Play Store answers it, so each call ends in onError). */
    private fun playCore(text: String) = ShadowLog.getLogsForTag("PlayCore").count { text in it.msg }

    /**
     * Only installStatus changes between calls; every other field returns a fixed value.
     */
    private fun state(status: Int) = object : InstallState() {
        override fun installStatus() = status
        override fun installErrorCode() = 0
        override fun bytesDownloaded() = 0L
        override fun totalBytesToDownload() = 0L
        override fun packageName() = "com.cymetro.vpnone"
    }

    @Test
    fun premiumStateFollowsTheBackendOnEachReturnToMain() {
        // Sets up a registered user who has accepted GDPR and seen onboarding, so main stays on
        // screen instead of forwarding. The local premium flag starts true, so the first pass must
        // see the backend bring it down.
        get<RegistrationManagerAPI>().start()
        waitUntil { get<TokenManagerAPI>().getToken() != null }
        val key = get<TokenManagerAPI>().getToken()!!
        get<SettingsManagerAPI>().run { setGDPRAccept(); setMarkOnboardingShow() }
        get<UserManagerAPI>().setPremiumState(true)

        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        // On the first pass the backend reports free, and the true flag set earlier must fall to
        // false. On the second pass the backend reports premium, and pause then resume makes main
        // ask again, so the flag returns to true.
        for (premium in listOf(false, true)) {
            backend.users[key] = premium
            if (premium) controller.pause().resume()
            // The get-premium button is shown only to free users.
            val button = if (premium) View.GONE else View.VISIBLE
            // The status request's thread sets the state; the button follows in a later binding frame.
            waitUntil { settle(); get<UserManagerAPI>().isPremium() == premium && main.viewModel().isPremiumUser.get() == premium
                && main.findViewById<View>(R.id.activityMainGetPremiumBtn).visibility == button }
            assertEquals(button, main.findViewById<View>(R.id.activityMainGetPremiumBtn).visibility)
        }
    }

    @Test
    fun updateCheckRunsWhenTheMainScreenStarts() {
        ShadowLog.clear()
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        // create() alone must not contact the update service; the check starts only with start(),
        // which adds exactly one call.
        assertEquals(0, playCore("AppUpdateService"))
        controller.start()
        assertEquals(1, playCore("AppUpdateService"))
    }

    @Test
    fun downloadedUpdateShowsSnackbarWhoseActionInstallsIt() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The listener checkUpdate made on start; only the Play Store could call it.
        val listener = main.viewModel().field("inAppUpdate")!!.field("listener") as InstallStateUpdatedListener
        val snackbar = { main.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() }

        // A DOWNLOADING status must not show the snackbar; only DOWNLOADED does, with the
        // update-ready title.
        listener.onStateUpdate(state(InstallStatus.DOWNLOADING))
        settle()
        assertNull(snackbar())
        listener.onStateUpdate(state(InstallStatus.DOWNLOADED))
        settle()
        assertEquals(main.getString(R.string.snackbar_title_update_ready), snackbar())

        ShadowLog.clear()
        // The snackbar's action must make one more update-service call and unregister the listener
        // once.
        main.window.decorView.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        assertEquals(1, playCore("AppUpdateService"))
        assertEquals(1, playCore("unregisterListener"))
    }
}
