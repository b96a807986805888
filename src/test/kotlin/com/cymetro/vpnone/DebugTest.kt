/*
 * Drives the debug screen and checks what it shows and what its buttons start. debug() builds a
 * fully set-up activity and runs the main looper for 50 ms, so work posted during start has run
 * before any assertion. Each test clicks one button and then reads the next started intent from
 * the activity's shadow. Premium state is set through the user manager before the screen is built,
 * so the screen's model reads it at creation.
 */
package com.cymetro.vpnone

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.cymetro.vpnone.core.managers.user.UserManagerAPI
import com.cymetro.vpnone.databinding.ActivityDebugBinding
import com.cymetro.vpnone.screen.debug.DebugActivity
import com.cymetro.vpnone.screen.splash.SplashScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class DebugTest : AppTest() {

    private fun debug(): DebugActivity = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    @Test
    fun showsStateAndVersionAndTogglingPremiumReloadsTheApp() {
        // Set before debug() so the model starts with isPremiumUser true, and the click below must
        // turn it to false.
        get<UserManagerAPI>().setPremiumState(true)
        val debug = debug()
        val root = debug.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        // The layout is data-bound and the root view's binding holds the debug model; either !!
        // fails the test if there is no binding or no model.
        val model = DataBindingUtil.getBinding<ActivityDebugBinding>(root)!!.debug!!
        assertTrue(model.isPremiumUser.get())
        val version = debug.findViewById<TextView>(R.id.activityDebugVersion).text.toString()
        assertTrue(version.isNotBlank())
        assertEquals(model.versionApp.get(), version)

        debug.findViewById<View>(R.id.activityDebugPremiumBtn).performClick()
        assertFalse(get<UserManagerAPI>().isPremium())
        val reload = shadowOf(debug).nextStartedActivity
        assertEquals(SplashScreenActivity::class.java.name, reload.component?.className)
        // Both flags together make the splash screen start a fresh task, so the reload leaves no
        // older screen behind it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, reload.flags)
    }

    @Test
    fun openSettingsShowsTheAppDetails() {
        val debug = debug()
        debug.findViewById<View>(R.id.activityDebugSettingsBtn).performClick()
        val settings = shadowOf(debug).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The URI's scheme-specific part is this app's package, so the settings page opened is
        // this app's own details page.
        assertEquals(Uri.fromParts("package", app.packageName, null), settings.data)
        assertTrue(debug.isFinishing)
    }
}
