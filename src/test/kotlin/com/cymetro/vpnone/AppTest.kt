package com.cymetro.vpnone

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.databinding.ObservableField
import com.alrolin.library.core.OpenVPNService
import com.cymetro.vpnone.core.managers.servers.ServersManager
import com.facebook.FacebookSdk
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.standalone.StandAloneContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import java.time.Duration
import stubs.backend.StubBackend
import stubs.billing.PlayBillingStub
import stubs.keystore.AndroidKeyStoreStub

/**
 * Does the host's part for the app under Robolectric: the stand-in backend on 127.0.0.1 and the
 * settings that point the app and its flags at it, the key store, the Facebook SDK's init provider,
 * and the binders of the VPN service and of the Play Store's billing stand-in for the app's bindService
 * calls. All tests and the start share one graphics mode, so one Robolectric sandbox and one backend
 * serve them, and images have real pixels.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AppTest {

    val app: App get() = RuntimeEnvironment.getApplication() as App

    @Before
    fun host() {
        prepareHost(app)
    }

    inline fun <reified T : Any> get(): T = StandAloneContext.koinContext.get(T::class)

    /** Runs the main looper until [done] holds, while the app's background work goes on. */
    fun waitUntil(seconds: Int = 10, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** Runs posted work and binding frames for [millis] of main-looper time. */
    fun settle(millis: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    fun Activity.visibility(id: Int) = findViewById<View>(id).visibility

    /** Reads a private field, for state that the app keeps to itself. */
    fun Any.field(name: String): Any? = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)

    /** Starts the activity that [from] asked for last, as the system would, and checks its class. */
    inline fun <reified T : Activity> follow(from: Activity): ActivityController<T> {
        val intent = shadowOf(from).nextStartedActivity
        check(intent?.component?.className == T::class.java.name) { "expected ${T::class.java.name}, got $intent" }
        return Robolectric.buildActivity(T::class.java, intent).setup()
    }

    companion object {
        val backend: StubBackend by lazy { StubBackend.start() }

        /** The billing stand-in that the billing library's binds reach now. */
        lateinit var store: PlayBillingStub

        fun prepareHost(app: App) {
            AndroidKeyStoreStub.install()
            if (System.getProperty("api.base.url") == null) System.setProperty("api.base.url", backend.url)
            if (System.getProperty("api.flags.url") == null) System.setProperty("api.flags.url", backend.url.trimEnd('/') + StubBackend.FLAGS_PATH)
            FacebookSdk.sdkInitialize(app)
            ServersManager.job = null
            ServersManager.listServers = ObservableField()
            ServersManager.listServersWithPing = ObservableField()
            val binder = Robolectric.buildService(OpenVPNService::class.java).create().get().onBind(null)
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                Intent(app, OpenVPNService::class.java).setAction("com.alrolin.library.START_SERVICE"),
                ComponentName(app, OpenVPNService::class.java), binder)
            connectStore(app, PlayBillingStub())
        }

        fun connectStore(app: App, billing: PlayBillingStub) {
            store = billing
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(PlayBillingStub.BIND).setPackage(PlayBillingStub.PACKAGE),
                ComponentName(PlayBillingStub.PACKAGE, PlayBillingStub::class.java.name), billing)
        }
    }
}
