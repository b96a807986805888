/*
 * Robolectric tests of the server list screen. A free user sees only non-free servers, all locked;
 * tapping one opens activation for result, and an OK result unlocks the list. A premium user opens
 * the list from the main screen, sees unlocked rows whose flags match the backend's flag images,
 * and picks the second server, which returns its id. The main screen then shows that server's flag
 * and starts the VPN launch with a profile for that server. rows() returns only the rows laid out,
 * so checks compare them with the first rows.size servers.
 */
package com.cymetro.vpnone

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.alrolin.library.LaunchVPN
import com.alrolin.library.core.ProfileManager
import com.cymetro.vpnone.core.managers.registration.RegistrationManagerAPI
import com.cymetro.vpnone.core.managers.servers.ServersManager
import com.cymetro.vpnone.core.managers.settings.SettingsManagerAPI
import com.cymetro.vpnone.core.managers.token.TokenManagerAPI
import com.cymetro.vpnone.core.managers.user.UserManagerAPI
import com.cymetro.vpnone.screen.activation.ActivationActivity
import com.cymetro.vpnone.screen.countries.CountriesActivity
import com.cymetro.vpnone.screen.main.MainActivity
import com.cymetro.vpnone.ui.radiobutton.RadioButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

class CountriesTest : AppTest() {

    /** Waits for the server list and returns the rows laid out on screen. */
    private fun rows(countries: CountriesActivity): List<View> {
        // The adapter may hold more items than the screen lays out, so callers compare against the
        // children only.
        val rv = countries.findViewById<RecyclerView>(R.id.activityCountriesAvailableServersRv)
        waitUntil { (rv.adapter?.itemCount ?: 0) > 0 }
        settle()
        return rv.children.toList()
    }

    private fun View.locked() = findViewById<View>(R.id.itemCountriesRadioBtnLocked).visibility == View.VISIBLE

    /** The colour in the middle of what [view] shows, or null while it shows no image. */
    private fun shownColour(view: ImageView): Int? = (view.drawable as? BitmapDrawable)?.bitmap?.let { it.getPixel(it.width / 2, it.height / 2) }

    /**
     * This reads the file's corner pixel, while shownColour samples the centre, so the two match
     * only where a flag image has one colour at both points. The path is resolved against the
     * test's working directory.
     */
    private fun flagColour(countryCode: String?): Int =
        File("stubs/backend/flags/$countryCode.png").readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }.getPixel(0, 0)

    /**
     * A null isFree counts as premium here.
     */
    private fun premiumServers() = ServersManager.listServers.get()!!.filter { it.isFree != true }

    @Test
    fun freeUserSeesLockedServersAndIsSentToActivation() {
        val countries = Robolectric.buildActivity(CountriesActivity::class.java).setup().get()
        val rows = rows(countries)
        val names = premiumServers().map { it.name }
        // The list holds exactly the non-free servers, none of the free ones.
        assertEquals(names.size, countries.findViewById<RecyclerView>(R.id.activityCountriesAvailableServersRv).adapter!!.itemCount)
        assertEquals(names.take(rows.size), rows.map { it.findViewById<TextView>(R.id.itemCountriesName).text.toString() })
        assertTrue(rows.isNotEmpty() && rows.all { it.locked() })

        // The free location row keeps a free user on this screen.
        countries.findViewById<View>(R.id.activityCountriesFreeLocationView).performClick()
        // A null here means the free location row started no activity.
        assertNull(shadowOf(countries).nextStartedActivity)

        rows[0].findViewById<View>(R.id.itemCountriesView).performClick()
        val started = shadowOf(countries).nextStartedActivityForResult
        assertEquals(ActivationActivity::class.java.name, started.intent.component?.className)
        // 100 is the request code the activation screen is opened with from this list.
        assertEquals(100, started.requestCode)

        // A purchase made there unlocks the list.
        shadowOf(countries).receiveResult(started.intent, Activity.RESULT_OK, null)
        settle()
        // An OK result from activation alone makes the user premium, with no purchase made in this
        // test.
        assertTrue(get<UserManagerAPI>().isPremium())
        assertTrue(rows(countries).none { it.locked() })
    }

    @Test
    fun premiumUserPicksServerAndMainConnectsToItEachShowingTheServersFlag() {
        // Registration gets a token from the backend, and the backend then marks that token's user
        // premium, so server and local state agree.
        get<RegistrationManagerAPI>().start()
        waitUntil { get<TokenManagerAPI>().getToken() != null }
        backend.users[get<TokenManagerAPI>().getToken()!!] = true
        get<UserManagerAPI>().setPremiumState(true)
        get<SettingsManagerAPI>().setGDPRAccept()
        get<SettingsManagerAPI>().setMarkOnboardingShow()

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.layoutMainTableLocationView).performClick()
        val pick = shadowOf(main).nextStartedActivityForResult
        // The picker is opened with request code 99, distinct from activation's 100.
        assertEquals(99, pick.requestCode)
        val countries = Robolectric.buildActivity(CountriesActivity::class.java, pick.intent).setup().get()
        val rows = rows(countries)
        assertTrue(rows.size > 1 && rows.none { it.locked() })
        val flags = rows.map { it.findViewById<ImageView>(R.id.itemCountriesFlag) }
        // Flags load asynchronously, so the test waits until every visible row shows an image.
        waitUntil { flags.all { shownColour(it) != null } }
        assertEquals(premiumServers().take(rows.size).map { flagColour(it.countryCode) }, flags.map { shownColour(it) })

        // Index 1 matches rows[1] because rows follow the order of the premium server list.
        val server = premiumServers()[1]
        rows[1].findViewById<View>(R.id.itemCountriesView).performClick()
        settle()
        assertTrue(rows(countries)[1].findViewById<RadioButton>(R.id.itemCountriesRadioBtn).isSelectedState)
        // The confirm view on this screen carries the id activityAboutSimpleGoToHomePageBtn.
        countries.findViewById<View>(R.id.activityAboutSimpleGoToHomePageBtn).performClick()
        assertTrue(countries.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(countries).resultCode)
        val result = shadowOf(countries).resultIntent
        // The default of -1 makes a missing server id fail.
        assertEquals(server.serverId, result.getIntExtra("intent_id_server_country", -1))

        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, result)
        val flag = main.findViewById<ImageView>(R.id.layoutMainTableCountriesFlag)
        waitUntil { shownColour(flag) == flagColour(server.countryCode) }
        var launch: Intent? = null
        // generateSequence drains started intents until LaunchVPN appears; any other intent is
        // taken and dropped, across repeated passes.
        waitUntil {
            launch = generateSequence { shadowOf(main).nextStartedActivity }
                .firstOrNull { it.component?.className == LaunchVPN::class.java.name }
            launch != null
        }
        // The launch intent names its profile by UUID, and the !! fails the test if ProfileManager
        // has no profile with that UUID.
        val profile = ProfileManager.get(main, launch!!.getStringExtra("com.alrolin.library.shortcutProfileUUID"))!!
        assertEquals(server.name, profile.mName)
        assertEquals(server.ip, profile.mServerName)
    }
}
