/*
 * Fetches an OpenVPN configuration for a chosen server from the backend, writes it to a fixed file
 * in the app's external files directory, and passes that file to the activity to import.
 * saveConfig first makes sure a token exists, registering and retrying if needed. isConnection is
 * shared by saveConfig, doImportUri and disconnect: clearing it drops a config that arrives later.
 * bind must run before disconnect can reach the service, and unbind releases both the listener and
 * the binding. Connection state is inferred by matching the last log message against localized
 * notification strings.
 */
package com.cymetro.vpnone.core.managers.vpnmanager

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.IBinder
import android.os.RemoteException
import android.util.Log
import com.cymetro.vpnone.App
import com.cymetro.vpnone.core.di.BackendRepository
import com.cymetro.vpnone.core.extensions.LoggerError
import com.cymetro.vpnone.core.managers.token.TokenManagerAPI
import com.cymetro.vpnone.screen.main.MainActivity
import com.alrolin.library.core.ConnectionStatus
import com.alrolin.library.core.IOpenVPNServiceInternal
import com.alrolin.library.core.OpenVPNService
import com.alrolin.library.core.ProfileManager
import com.alrolin.library.core.VpnStatus
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Every save writes to this one name, so each new config replaces the previous one.
 */
private const val CONFIG_FILE_NAME = "config.ovpn"
/**
 * Of these state names, updateState only checks USER_VPN_PERMISSION_CANCELLED.
 */
const val LEVEL_START = "LEVEL_START"
const val UNKNOWN_LEVEL = "UNKNOWN_LEVEL"
const val LEVEL_NONETWORK = "LEVEL_NONETWORK"
const val LEVEL_CONNECTING_SERVER_REPLIED = "LEVEL_CONNECTING_SERVER_REPLIED"
const val LEVEL_CONNECTING_NO_SERVER_REPLY_YET = "LEVEL_CONNECTING_NO_SERVER_REPLY_YET"
const val LEVEL_NOTCONNECTED = "LEVEL_NOTCONNECTED"
const val LEVEL_AUTH_FAILED = "LEVEL_AUTH_FAILED"
const val LEVEL_WAITING_FOR_USER_INPUT = "LEVEL_WAITING_FOR_USER_INPUT"
const val LEVEL_VPNPAUSED = "LEVEL_VPNPAUSED"
const val LEVEL_CONNECTED = "LEVEL_CONNECTED"
const val USER_VPN_PERMISSION_CANCELLED = "USER_VPN_PERMISSION_CANCELLED"


class VPNManager (
    private val backendRepository: BackendRepository,
    private val context: Context,
    private val activity: MainActivity,
    private val tokenManager: TokenManagerAPI
): VPNManagerAPI, VpnStatus.StateListener {

    /**
     * No-op by default; updateState calls it when the state reports that the user cancelled the
     * VPN permission.
     */
    override var permissionDenied: () -> Unit = {}

    /**
     * Set true when a config request starts and false by disconnect; it is checked after the
     * response and again before import, so a disconnect in between stops the config from being
     * saved or imported.
     */
    var isConnection = false

    override fun setConnectedVPN(uuid: String?) {}

    override fun updateState(
        state: String?,
        logmessage: String?,
        localizedResId: Int,
        level: ConnectionStatus?
    ) {
        // Other states and levels are ignored; the match is a substring search, not an equality
        // check.
        if (state!=null){
            if(state.contains(USER_VPN_PERMISSION_CANCELLED)){
                permissionDenied()
            }
        }

    }

    private fun checkEqualsStringLastState(testingString: String): Boolean{
        val lastCleanLogMessage = VpnStatus.getLastCleanLogMessage(context)
        // Case-insensitive prefix match, so a log message that continues past the notification
        // text still matches.
        return lastCleanLogMessage.startsWith(testingString, true)
    }

    // The state is derived from the start of the last log message
    override fun checkCurrentState(): VPNManagerAPI.VPNConnectState{
        val notificationStrings = App.notificationString
        val stateConnect = context.resources.getString(notificationStrings.stateConnected)
        // Checked before the connecting strings, so a message matching the connected text is
        // always reported as CONNECTED.
        if(checkEqualsStringLastState(stateConnect)) return VPNManagerAPI.VPNConnectState.CONNECTED

        val stateConnecting = arrayListOf<Int>(
            notificationStrings.stateAuth,
            notificationStrings.buildingConfiguration,
            notificationStrings.stateAddRoutes,
            notificationStrings.stateAssignIp,
            notificationStrings.stateAuthPending,
            notificationStrings.stateConnecting,
            notificationStrings.stateGetConfig,
            notificationStrings.stateReconnecting,
            notificationStrings.stateTCPConnect
        )
        // The first match returns; a message matching none of the nine strings falls through to
        // DISCONNECT.
        stateConnecting.forEach {
            if(checkEqualsStringLastState(context.resources.getString(it))) return VPNManagerAPI.VPNConnectState.CONNECTING
        }


        return     VPNManagerAPI.VPNConnectState.DISCONNECT

    }

    /**
     * Assigned only by mConnection; it stays null until binding completes and after the service
     * disconnects, and disconnect then skips stopping.
     */
    private var service: IOpenVPNServiceInternal? = null

    /**
     * Both callbacks run from GlobalScope coroutines on Dispatchers.Default, so listeners that
     * touch the UI must switch threads.
     */
    override var configSuccessSaved: () -> Unit = {}
    override var configErrorSaved: () -> Unit = {}
    override fun saveConfig(serverId: Int, serverName: String) {
        val token = tokenManager.getToken()
        // Without a stored token, registration runs first and then calls saveConfig again once the
        // key is saved; a registration that returns no key reports an error instead.
        if (token.isNullOrEmpty()) getRegistrationToken(serverId, serverName) else {

            isConnection = true
            GlobalScope.launch {
                try {
                    val response = backendRepository.config(id = serverId)
                    if (response.isSuccessful) {
                        // A successful response with no body or no config triggers neither
                        // callback.
                        if (isConnection) response.body()?.config?.let { saveFile(it, serverName) }
                    } else {
                        configErrorSaved()
                    }
                } catch (e: Throwable) {
                    // Any Throwable, including one that escapes saveFile other than IOException,
                    // ends here and reports an error.
                    configErrorSaved()
                    LoggerError(this, "$e")
                }

            }
        }
    }
    private fun getRegistrationToken(serverId: Int, serverName: String) {
        GlobalScope.launch {
            try {
                val response = backendRepository.registration()
                val userKey = response.body()?.userKey
                if (response.isSuccessful && userKey != null) {
                    tokenManager.saveToken(userKey)
                    LoggerError(this, "getRegistrationToken/userKey: received")
                    // The token is now stored, so this call goes straight to the config request.
                    saveConfig(serverId, serverName)
                } else {
                    configErrorSaved()
                }
            } catch (e: Throwable) {
                configErrorSaved()
                LoggerError(this, "getRegistrationToken/Throwable: $e")
            }

        }
    }



    private fun saveFile(config: String, serverName: String) {
        try {
            val file = File(context.getExternalFilesDir(null), CONFIG_FILE_NAME)
            // An existing file is deleted and then recreated by FileWriter, so even in append mode
            // the file holds only the new config.
            if (!file.exists()) {
                file.createNewFile()
            }else{
                file.delete()
            }
            BufferedWriter(FileWriter(file, true)).use { it.write(config) }
            // Asks the media scanner to index the file; no scan callback is used.
            MediaScannerConnection.scanFile(context, arrayOf(file.toString()), null, null)
            doImportUri(serverName)
        } catch (e: IOException) {
            Log.e("ReadWriteFile", "Unable to write the $CONFIG_FILE_NAME file.")
            configErrorSaved()
        }
    }
    private fun doImportUri(serverName: String) {
        GlobalScope.launch {
            // The success callback fires one second later on its own coroutine, whether or not the
            // import below succeeds.
            delay(1000)
            configSuccessSaved()
        }
        // Rechecked here, so a disconnect after the write skips the import while the success
        // callback still fires.
        if (isConnection) {
            val uri = Uri.fromFile(File(activity.getExternalFilesDir(null), CONFIG_FILE_NAME))
            activity.doImportUri(data = uri, serverName = serverName)
        }
    }
    override fun unbind() {
        VpnStatus.removeStateListener(this)
        // The flag ensures unbindService runs only after a successful bind; its exceptions are
        // ignored, and resetting the flag makes repeated calls no-ops.
        if(shouldUnbind) {
            try {activity.unbindService(mConnection)
            } catch (ignore: Exception) {}
            shouldUnbind = false
        }
    }
    private var shouldUnbind = false
    override fun bind() {

        // The listener is added even if the binding below fails.
        VpnStatus.addStateListener(this)
        val icsopenvpnService = Intent(activity, OpenVPNService::class.java)
        icsopenvpnService.action = "com.alrolin.library.START_SERVICE"
        // BIND_AUTO_CREATE creates the service if it is not running; service is set later, in
        // onServiceConnected.
        if (activity.bindService(icsopenvpnService, mConnection, Context.BIND_AUTO_CREATE)) {
            shouldUnbind = true
        } else {
            LoggerError(this, "Error bind service")
        }


    }

    override fun disconnect() {
        // Cleared first so any pending config save or import is dropped.
        isConnection = false
        ProfileManager.setConntectedVpnProfileDisconnected(activity)
        try {

            // Stops the VPN over the binder; nothing happens when the service is not bound.
            service?.stopVPN(false)
        } catch (e: RemoteException) {
            VpnStatus.logException(e)
        }

    }


    private val mConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, serviceBinder: IBinder) {
            service = IOpenVPNServiceInternal.Stub.asInterface(serviceBinder)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            service = null
        }



    }


}
