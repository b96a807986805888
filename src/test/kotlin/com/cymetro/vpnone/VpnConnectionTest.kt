/*
 * Drives the main screen's connect switch end to end under Robolectric: every test first registers
 * a user through the managers and opens MainActivity, then most tap the switch or pick a server
 * and play the system's part by hand: they run LaunchVPN, answer its permission request and start
 * OpenVPNService. The states the switch passes through are recorded by a listener on the view
 * model and compared as ordered lists, together with the written config file, the imported profile
 * and VpnStatus. The helpers expect this order: openMain first, states before the action whose
 * states are checked, and systemPart only after something has started LaunchVPN.
 */
package com.cymetro.vpnone

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.alrolin.library.LaunchVPN
import com.alrolin.library.activities.BaseOVPNActivity
import com.alrolin.library.core.OpenVPNService
import com.alrolin.library.core.VpnStatus
import com.cymetro.vpnone.core.extensions.addOnPropertyChanged
import com.cymetro.vpnone.core.managers.registration.RegistrationManagerAPI
import com.cymetro.vpnone.core.managers.servers.ServersManager
import com.cymetro.vpnone.core.managers.settings.SettingsManagerAPI
import com.cymetro.vpnone.core.managers.token.TokenManagerAPI
import com.cymetro.vpnone.core.server.model.ServerItem
import com.cymetro.vpnone.databinding.ActivityMainBinding
import com.cymetro.vpnone.screen.countries.CountriesActivity
import com.cymetro.vpnone.screen.main.MainActivity
import com.cymetro.vpnone.screen.main.MainViewModel
import com.cymetro.vpnone.screen.main.MainViewModel.ConnectSwitchState.CONNECTED
import com.cymetro.vpnone.screen.main.MainViewModel.ConnectSwitchState.CONNECTING
import com.cymetro.vpnone.screen.main.MainViewModel.ConnectSwitchState.DISCONNECT
import com.cymetro.vpnone.screen.main.MainViewModel.ConnectSwitchState.ERROR
import java.io.File
import java.time.Duration
import java.util.Collections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class VpnConnectionTest : AppTest() {

    /**
     * Reaches the view model through the data binding of the content view's first child, reading
     * its main variable; a layout that is not bound fails the test at the first !!.
     */
    private val MainActivity.vm: MainViewModel
        get() = DataBindingUtil.findBinding<ActivityMainBinding>(
            findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!.main!!

    /**
     * The pinged server list the manager publishes; openMain waits for it, so reading it before
     * openMain would throw.
     */
    private val servers: List<ServerItem> get() = ServersManager.listServersWithPing.get()!!

    /** A registered user past GDPR and onboarding, on a main screen that has its pinged servers. */
    private fun openMain(premium: Boolean = false): MainActivity {
        // Skipping GDPR and onboarding up front lets setup() land on the main screen itself.
        get<SettingsManagerAPI>().run { setGDPRAccept(); setMarkOnboardingShow() }
        get<RegistrationManagerAPI>().start()
        waitUntil { get<TokenManagerAPI>().getToken() != null }
        // Marks this token as premium or free in the test backend; the wait below checks that the
        // view model picked up that flag.
        backend.users[get<TokenManagerAPI>().getToken()!!] = premium
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { ServersManager.listServersWithPing.get() != null && main.vm.isPremiumUser.get() == premium }
        return main
    }

    /**
     * Collects every value the switch state takes from this call on, in order; earlier states are
     * not in the list, and the synchronized list lets waitUntil read its size while the callback
     * appends.
     */
    private fun states(main: MainActivity) = Collections.synchronizedList(mutableListOf<MainViewModel.ConnectSwitchState>())
        .also { seen -> main.vm.connectSwitchState.addOnPropertyChanged { seen += it.get()!! } }

    private fun tap(main: MainActivity, id: Int = R.id.layoutMainTableTurnOnView) {
        // Advances the main looper clock by 1.1 s, running delayed tasks that fall due, before
        // clicking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        main.findViewById<View>(id).performClick()
    }

    /** Waits for the config request to end (its success is reported one second after the import). */
    private fun waitConfigDone(main: MainActivity) {
        // Reads the private requestConfig flag by reflection and waits for it to turn false.
        val field = MainViewModel::class.java.getDeclaredField("requestConfig").apply { isAccessible = true }
        waitUntil { !field.getBoolean(main.vm) }
    }

    /** Picks a server on the countries screen the location selector opens. */
    private fun chooseServer(main: MainActivity, id: Int) {
        tap(main, R.id.layoutMainTableLocationView)
        // Drains the started-for-result queue until the countries screen appears; first throws if
        // the queue empties without it.
        val request = generateSequence { shadowOf(main).nextStartedActivityForResult }
            .first { it.intent.component?.className == CountriesActivity::class.java.name }
        assertEquals(99, request.requestCode)
        // Answers as if the user picked the server with this id.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("intent_id_server_country", id))
    }

    /**
     * Consumes queued started activities up to the first LaunchVPN; null once the queue is empty,
     * so a second call does not see the same launch.
     */
    private fun startedLaunchVpn(main: MainActivity): Intent? = generateSequence { shadowOf(main).nextStartedActivity }
        .firstOrNull { it.component?.className == LaunchVPN::class.java.name }

    /** The system's part: LaunchVPN asks for the permission, the answer is given, the service runs the tunnel. */
    private fun systemPart(main: MainActivity, answer: Int = Activity.RESULT_OK): Intent {
        var launch: Intent? = null
        // The lambda keeps the found intent in launch because waitUntil only reports true or
        // false.
        waitUntil { startedLaunchVpn(main)?.also { launch = it } != null }
        val launcher = Robolectric.buildActivity(LaunchVPN::class.java, launch!!).setup().get()
        val ask = shadowOf(launcher).nextStartedActivityForResult
        // The answer reaches LaunchVPN's onActivityResult, which finishes it; only RESULT_OK leads
        // to the service start below.
        shadowOf(launcher).receiveResult(ask.intent, answer, null)
        if (answer == Activity.RESULT_OK) {
            val start = generateSequence { shadowOf(app).nextStartedService }
                .first { it.hasExtra(OpenVPNService.EXTRA_PROFILE_UUID) }
            // Runs onStartCommand on the start that carries the profile UUID, which reports the
            // connection states.
            Robolectric.buildService(OpenVPNService::class.java, start).create().startCommand(0, 1)
        }
        // Lets posted state callbacks reach the view model before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle()
        return launch!!
    }

    private fun assertImported(server: ServerItem, name: String, launch: Intent) {
        val profile = BaseOVPNActivity.vpnProfile!!
        assertEquals(server.ip, profile.mServerName)
        assertEquals(name, profile.mName)
        // The launch's shortcut extra must carry this profile's UUID, tying the started tunnel to
        // the imported profile.
        assertEquals(profile.uuid.toString(), launch.getStringExtra("com.alrolin.library.shortcutProfileUUID"))
    }

    @Test
    fun freeUserConnectsOnFreeLocationAndDisconnectsFromSwitch() {
        val main = openMain()
        val seen = states(main)
        val count = get<SettingsManagerAPI>().countConnection()
        tap(main)
        val launch = systemPart(main)

        // Expected choice for a free user: the free server with the lowest ping.
        val free = servers.filter { it.isFree == true }.minByOrNull { it.ping!! }!!
        val config = File(main.getExternalFilesDir(null), "config.ovpn").readText()
        assertTrue(config.contains("remote ${free.ip} "))
        assertImported(free, main.getString(R.string.Free_Location), launch)
        // Exactly two states: nothing between CONNECTING and CONNECTED reaches the switch.
        assertEquals(listOf(CONNECTING, CONNECTED), seen)
        // Each completed connection adds one to the stored count.
        assertEquals(count + 1, get<SettingsManagerAPI>().countConnection())

        waitConfigDone(main)
        tap(main)
        assertEquals(DISCONNECT, main.vm.connectSwitchState.get())
        assertFalse(VpnStatus.isVPNActive())
    }

    @Test
    fun premiumUserConnectsOnOptimalLocationThenChangesServer() {
        val main = openMain(premium = true)
        tap(main)
        val launch = systemPart(main)
        // Expected choice for a premium user: the non-free server with the highest rank value;
        // isFree null counts as not free.
        val optimal = servers.filter { it.isFree != true }.maxByOrNull { it.rankServer!!.rankValue!! }!!
        assertImported(optimal, main.getString(R.string.Optimal_Location), launch)
        assertEquals(CONNECTED, main.vm.connectSwitchState.get())

        waitConfigDone(main)
        // Recording starts only after the first connection, so the list holds just the
        // switch-over.
        val seen = states(main)
        val other = servers.first { it.isFree != true && it.serverId != optimal.serverId }
        chooseServer(main, other.serverId!!)
        // Choosing another server while connected first disconnects, and nothing more happens
        // until the clock advances.
        assertEquals(listOf(DISCONNECT), seen)
        assertFalse(VpnStatus.isVPNActive())

        // A one-second advance lets the reconnection proceed and start LaunchVPN again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        val relaunch = systemPart(main)
        // A server chosen by hand is imported under its own name, not the optimal-location label.
        assertImported(other, other.name!!, relaunch)
        assertEquals(listOf(DISCONNECT, CONNECTING, CONNECTED), seen)
    }

    @Test
    fun refusedVpnPermissionReturnsSwitchToDisconnect() {
        val main = openMain()
        val seen = states(main)
        tap(main)
        systemPart(main, Activity.RESULT_CANCELED)
        assertEquals(listOf(CONNECTING, DISCONNECT), seen)
        assertFalse(VpnStatus.isVPNActive())
    }

    @Test
    fun reopenedMainScreenShowsConnectedTunnel() {
        val main = openMain()
        tap(main)
        systemPart(main)
        val reopened = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A second MainActivity built while the tunnel is up starts out CONNECTED, not DISCONNECT.
        assertEquals(CONNECTED, reopened.vm.connectSwitchState.get())
    }

    @Test
    fun backendRefusalsShowError() {
        val main = openMain()
        val seen = states(main)
        val token = get<TokenManagerAPI>().getToken()!!
        // A token the backend does not know makes the config request fail.
        get<TokenManagerAPI>().saveToken("unknown-user-key")
        tap(main)
        // The error arrives asynchronously, so the test waits for the second state before
        // comparing.
        waitUntil { seen.size == 2 }
        assertEquals(listOf(CONNECTING, ERROR), seen)

        get<TokenManagerAPI>().saveToken(token)
        // The refused request has to end before the next one is tried.
        waitConfigDone(main)
        seen.clear()
        // The user is not premium and the chosen server is not free; this also ends in ERROR
        // without starting LaunchVPN.
        chooseServer(main, servers.first { it.isFree != true }.serverId!!)
        waitUntil { seen.size == 2 }
        assertEquals(listOf(CONNECTING, ERROR), seen)
        assertEquals(null, startedLaunchVpn(main))
    }

    @Test
    fun unknownServerChosenShowsError() {
        val main = openMain()
        val seen = states(main)
        // One past the largest known id, so no server matches.
        chooseServer(main, servers.maxOf { it.serverId!! } + 1)
        assertEquals(listOf(CONNECTING, ERROR), seen)
    }

    @Test
    fun configThatCannotBeWrittenShowsError() {
        val main = openMain()
        // A directory named config.ovpn, holding a file, stands where the config would be written,
        // so writing it fails.
        File(main.getExternalFilesDir(null), "config.ovpn/taken").apply { parentFile!!.mkdirs(); createNewFile() }
        val seen = states(main)
        tap(main)
        waitUntil { seen.size == 2 }
        assertEquals(listOf(CONNECTING, ERROR), seen)
    }

    @Test
    fun importOfMissingConfigFileIsSkipped() {
        val main = openMain()
        // Importing a file that does not exist starts no LaunchVPN.
        main.doImportUri(Uri.fromFile(File(main.getExternalFilesDir(null), "missing.ovpn")), "Missing")
        assertEquals(null, startedLaunchVpn(main))
    }
}
