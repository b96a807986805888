// Stand-in for the app's OpenVPN library (its engine is not served by any registry): only the members
// this app calls. The tunnel is a device and is not rebuilt: the service walks through the connection
// states for the chosen profile and reports each one through VpnStatus, which tells the listeners and
// broadcasts it to the app.
package com.alrolin.library.core

import android.app.Application
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.util.Log
import com.alrolin.library.R
import com.alrolin.library.VpnProfile
import com.alrolin.library.model.NotificationString
import java.util.concurrent.CopyOnWriteArrayList

open class OVPNApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // A new process starts with no VPN running and no profiles.
        VpnStatus.init(applicationContext)
        ProfileManager.instance = null
    }

    /** Settings are kept for the whole process; the tunnel names its states with notificationStrings. */
    class ConfigOVPN {
        fun setDebugMode(debug: Boolean) = apply { debugMode = debug }
        fun setNotificationIcon(icon: Int) = apply { notificationIcon = icon }
        fun setNotificationStringsArray(strings: NotificationString) = apply { notificationStrings = strings }
    }

    companion object {
        var debugMode = false
        var notificationIcon = 0
        lateinit var notificationStrings: NotificationString
    }
}

enum class ConnectionStatus {
    LEVEL_CONNECTED,
    LEVEL_VPNPAUSED,
    LEVEL_CONNECTING_SERVER_REPLIED,
    LEVEL_CONNECTING_NO_SERVER_REPLY_YET,
    LEVEL_NONETWORK,
    LEVEL_NOTCONNECTED,
    LEVEL_START,
    LEVEL_AUTH_FAILED,
    LEVEL_WAITING_FOR_USER_INPUT,
    UNKNOWN_LEVEL
}

object VpnStatus {

    interface StateListener {
        fun updateState(state: String?, logmessage: String?, localizedResId: Int, level: ConnectionStatus?)
        fun setConnectedVPN(uuid: String?)
    }

    private lateinit var context: Context
    private val listeners = CopyOnWriteArrayList<StateListener>()
    private var lastMessage = ""
    private var lastResId = 0
    private var lastLevel = ConnectionStatus.LEVEL_NOTCONNECTED

    /** Errors logged since the last clearLog, as text. */
    val log = CopyOnWriteArrayList<String>()

    fun init(context: Context) {
        this.context = context
        listeners.clear()
        log.clear()
        updateStateString("NOPROCESS", "", R.string.state_noprocess, ConnectionStatus.LEVEL_NOTCONNECTED)
    }

    fun updateStateString(state: String, message: String?, resId: Int, level: ConnectionStatus) {
        lastMessage = message ?: ""
        lastResId = resId
        lastLevel = level
        listeners.forEach { it.updateState(state, message, resId, level) }
        context.sendBroadcast(
            Intent("com.alrolin.library.VPN_STATUS").setPackage(context.packageName)
                .addCategory(Intent.CATEGORY_DEFAULT)
                .putExtra("status", level.name)
                .putExtra("detailstatus", state)
        )
    }

    fun setConnectedVPN(uuid: String?) = listeners.forEach { it.setConnectedVPN(uuid) }

    fun addStateListener(listener: StateListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeStateListener(listener: StateListener) {
        listeners.remove(listener)
    }

    fun isVPNActive() =
        lastLevel != ConnectionStatus.LEVEL_NOTCONNECTED && lastLevel != ConnectionStatus.LEVEL_AUTH_FAILED

    /** The last state's text followed by its message, if any. */
    fun getLastCleanLogMessage(context: Context): String =
        context.getString(lastResId) + if (lastMessage.isEmpty()) "" else ": $lastMessage"

    fun clearLog() = log.clear()

    fun logError(resId: Int) = logError(context.getString(resId))

    fun logException(e: Exception) = logError(e.toString())

    private fun logError(message: String) {
        log.add(message)
        Log.e("VpnStatus", message)
    }
}

interface IOpenVPNServiceInternal {
    fun stopVPN(replaceConnection: Boolean): Boolean

    abstract class Stub : Binder(), IOpenVPNServiceInternal {
        companion object {
            /** The service runs in the app's process, so its binder is the interface itself. */
            fun asInterface(binder: IBinder?): IOpenVPNServiceInternal? = binder as? IOpenVPNServiceInternal
        }
    }
}

object VPNLaunchHelper {
    fun startOpenVpn(profile: VpnProfile?, context: Context) {
        context.startService(
            Intent(context, OpenVPNService::class.java)
                .putExtra(OpenVPNService.EXTRA_PROFILE_UUID, profile!!.uuid.toString())
        )
    }
}

/**
 * In this stub the service extends plain Service and connect reports every state from CONNECTING
 * to CONNECTED in one synchronous pass without building any tunnel, unlike the OpenVPN library,
 * whose service is a VpnService that runs an OpenVPN process and reports states as the server
 * answers.
 */
class OpenVPNService : Service() {

    private val binder = object : IOpenVPNServiceInternal.Stub() {
        override fun stopVPN(replaceConnection: Boolean): Boolean {
            if (!VpnStatus.isVPNActive()) return false
            VpnStatus.updateStateString(
                "DISCONNECTED", "", OVPNApplication.notificationStrings.stateDisconnected,
                ConnectionStatus.LEVEL_NOTCONNECTED
            )
            stopSelf()
            return true
        }
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val profile = ProfileManager.get(this, intent?.getStringExtra(EXTRA_PROFILE_UUID))
        if (profile == null) {
            VpnStatus.logError(R.string.shortcut_profile_notfound)
            stopSelf(startId)
        } else {
            connect(profile)
        }
        return START_NOT_STICKY
    }

    private fun connect(profile: VpnProfile) {
        val strings = OVPNApplication.notificationStrings
        val remote = "${profile.mServerName}:${profile.mServerPort} (${if (profile.mUseUdp) "udp" else "tcp"})"
        val noReply = ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET
        val replied = ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED
        VpnStatus.setConnectedVPN(profile.uuid.toString())
        VpnStatus.updateStateString("CONNECTING", remote, strings.stateConnecting, noReply)
        if (!profile.mUseUdp) VpnStatus.updateStateString("TCP_CONNECT", remote, strings.stateTCPConnect, noReply)
        VpnStatus.updateStateString("WAIT", "", strings.stateWait, noReply)
        VpnStatus.updateStateString("AUTH", "", strings.stateAuth, replied)
        VpnStatus.updateStateString("GET_CONFIG", "", strings.stateGetConfig, replied)
        VpnStatus.updateStateString("ASSIGN_IP", "", strings.stateAssignIp, replied)
        VpnStatus.updateStateString("ADD_ROUTES", "", strings.stateAddRoutes, replied)
        VpnStatus.updateStateString("CONNECTED", remote, strings.stateConnected, ConnectionStatus.LEVEL_CONNECTED)
    }

    companion object {
        const val EXTRA_PROFILE_UUID = "com.alrolin.library.profileUUID"
    }
}
