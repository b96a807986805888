/*
 * Imports an OpenVPN config from a Uri, parses it into a profile, stores it as the only profile
 * under the given server name, and then either stops an active VPN or hands the profile to
 * LaunchVPN by UUID. The activity binds OpenVPNService in onResume and unbinds it in onPause; the
 * bound interface is used only to stop the tunnel. startVpnFromIntent finds a profile from
 * ACTION_MAIN extras, checks it and asks for VPN permission through VpnService.prepare, and
 * onActivityResult starts OpenVPN once permission is granted. The companion vpnProfile carries the
 * parsed profile from doImport to saveProfile, and selectedProfile carries the chosen profile
 * across the permission round-trip.
 */
package com.alrolin.library.activities

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.net.Uri
import android.net.VpnService
import android.os.Build
import android.os.IBinder
import android.os.RemoteException

import androidx.appcompat.app.AppCompatActivity

import com.alrolin.library.LaunchVPN
import com.alrolin.library.R
import com.alrolin.library.VpnProfile
import com.alrolin.library.api.ExternalAppDatabase
import com.alrolin.library.core.ConfigParser
import com.alrolin.library.core.ConnectionStatus
import com.alrolin.library.core.IOpenVPNServiceInternal
import com.alrolin.library.core.OpenVPNService
import com.alrolin.library.core.Preferences
import com.alrolin.library.core.ProfileManager
import com.alrolin.library.core.VPNLaunchHelper
import com.alrolin.library.core.VpnStatus

import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

abstract class BaseOVPNActivity : AppCompatActivity() {

    /**
     * Non-null only while bound to OpenVPNService: null before onServiceConnected and after a
     * disconnect, so every use must null-check it.
     */
    private var vpnService: IOpenVPNServiceInternal? = null
    /**
     * Set by startVpnFromIntent and read by launchVPN and onActivityResult, which may run after a
     * separate permission activity returns.
     */
    private var selectedProfile: VpnProfile? = null

    private val connection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            vpnService = IOpenVPNServiceInternal.Stub.asInterface(service)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            vpnService = null
        }
    }


    /**
     * The name comes from the path's last segment for file Uris or .ovpn/.conf paths, and the
     * provider's _display_name wins when present; e.g. display name "home.ovpn" gives "home". The
     * saved profile is named from serverName, not from this value.
     */
    fun doImportUri(data: Uri, serverName: String) {
        var possibleName: String? = null
        if (data.scheme == "file" || data.lastPathSegment != null && data.lastPathSegment!!.endsWith(".ovpn") || data.lastPathSegment != null && data.lastPathSegment!!.endsWith(
                ".conf"
            )
        ) {
            possibleName = data.lastPathSegment
            // Keeps only the text after the last '/', so "dl/b.ovpn" becomes "b.ovpn".
            if (possibleName!!.lastIndexOf('/') != -1) {
                possibleName = possibleName.substring(possibleName.lastIndexOf('/') + 1)
            }
        }
        // use closes the cursor; a null cursor or a missing column leaves the path-based name
        // unchanged.
        contentResolver.query(data, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val columnIndex: Int = cursor.getColumnIndex("_display_name")
                if (columnIndex != -1) {
                    val columnValue: String? = cursor.getString(columnIndex)
                    if (columnValue != null) {
                        possibleName = columnValue
                    }
                }
            }
        }

        if (possibleName != null) {
            // replace removes the extensions anywhere in the string, not only at the end:
            // "a.conf.bak" becomes "a.bak".
            possibleName = possibleName?.replace(".ovpn", "")?.replace(".conf", "")
        }

        startImportTask(data, possibleName, serverName)
    }
    //ON LOAD CONFIG
    private fun startImportTask(data: Uri, possibleName: String?, serverName: String) {
        // A missing file yields null, and the import is then skipped with no error reported.
        val inputStream = try {
            contentResolver.openInputStream(data)
        } catch (e: FileNotFoundException) {
            null
        }

        if (inputStream != null) {
            doImport(inputStream, serverName)
        }
    }
    //ON LOAD CONFIG
    private fun doImport(inputStream: InputStream, serverName: String) {
        // Any parse or I/O error clears vpnProfile, so nothing is saved or started; the stream is
        // closed in every case.
        val cp = ConfigParser()
        try {
            val isr = InputStreamReader(inputStream)
            cp.parseConfig(isr)
            // Kept in the companion object so saveProfile can read it and it outlives this
            // activity instance.
            vpnProfile = cp.convertProfile()
            saveProfile(serverName)
        } catch (e: IOException) {
            vpnProfile = null
        } catch (e: ConfigParser.ConfigParseError) {
            vpnProfile = null
        } finally{
            inputStream.close()
        }
    }
    //SAVE PROFILE
    private fun saveProfile(serverName: String) {
        // Renames the parsed profile to serverName, clears the manager's profile list, adds and
        // persists the profile and the list, then toggles the VPN.
        val pm = ProfileManager.getInstance(this)
        val profile = vpnProfile
        if (profile != null) {
            profile.mName = serverName
        }

        //Delete old profiles
        pm.profiles.forEach{
            pm.profiles.remove(it)
        }

        pm.addProfile(vpnProfile)
        pm.saveProfile(this, vpnProfile)
        pm.saveProfileList(this)
        //START VPN
        if (vpnProfile != null) {
            // If a VPN is already active, this call stops it instead of starting the newly
            // imported profile.
            startOrStopVPN(vpnProfile!!)
        }
    }

    private fun startOrStopVPN(profile: VpnProfile) {
        // An active VPN is marked disconnected and, if the service is bound, stopped through it;
        // otherwise the profile is launched.
        if (VpnStatus.isVPNActive()) {
            ProfileManager.setConntectedVpnProfileDisconnected(this)
            if (vpnService != null) {
                try {
                    vpnService!!.stopVPN(false)
                } catch (e: RemoteException) {
                    VpnStatus.logException(e)
                }
            }
        } else {
             startVPN(profile)
        }
    }

    /**
     * Binding on every resume and unbinding on every pause keeps vpnService set only while the
     * activity is in the foreground.
     */
    override fun onResume() {
        super.onResume()
        val intent = Intent(this, OpenVPNService::class.java)
        intent.setAction("com.alrolin.library.START_SERVICE")
        bindService(intent, connection, BIND_AUTO_CREATE)

    }
    override fun onPause() {
        super.onPause()
        unbindService(connection)
    }

    private fun startVPN(profile: VpnProfile) {
        //Save the selected Profile so after permission is granted is can be used
        val startLaunchVPN = Intent(this, LaunchVPN::class.java)
        // Saved first so LaunchVPN can load the profile by the UUID passed in the extra.
        ProfileManager.getInstance(this).saveProfile(this, profile)
        startLaunchVPN.putExtra(
            "com.alrolin.library.shortcutProfileUUID",
            profile.uuid.toString()
        )
        startLaunchVPN.setAction(Intent.ACTION_MAIN)
        startActivity(startLaunchVPN)
    }

    //START THE INTENT
    protected fun startVpnFromIntent(intent: Intent) {
        // Only ACTION_MAIN intents are handled; the log is cleared unless the "clearlogconnect"
        // preference is false, and it defaults to true.
        if (Intent.ACTION_MAIN == intent.getAction()) {
            if (Preferences.getDefaultSharedPreferences(this)
                    .getBoolean("clearlogconnect", true)
            ) {
                VpnStatus.clearLog()
            }
            val profileuuid = intent.getStringExtra("com.alrolin.library.shortcutProfileUUID")
            val profilename = intent.getStringExtra("com.alrolin.library.shortcutProfileName")
            var profile = ProfileManager.get(this, profileuuid)
            // Try different ways to get the correct profile...

            if (profilename != null && profile == null) {
                profile = ProfileManager.getInstance(this).getProfileByName(profilename)
                val hasPermission =
                    ExternalAppDatabase(this).checkRemoteActionPermission(this, callingPackage)
                if (!hasPermission) return
            }

            if (profile == null) {
                VpnStatus.logError(R.string.shortcut_profile_notfound)
            } else {
                selectedProfile = profile
                launchVPN()
            }
        }
    }

    private fun launchVPN() {
        // A null selectedProfile gives a null errorCode, which differs from no_error_found, so the
        // launch stops here.
        val errorCode =
            selectedProfile?.checkProfile(this)
        if (errorCode != R.string.no_error_found) {
            return
        }
        // prepare returns null when permission is already held; the grant is then delivered by
        // calling onActivityResult directly with RESULT_OK.
        val vpnPermissionIntent: Intent? = VpnService.prepare(this)
        val prefs: SharedPreferences = Preferences.getDefaultSharedPreferences(this)
        val useCM9Fix: Boolean = prefs.getBoolean("useCM9Fix", false)
        val loadTunModule: Boolean = prefs.getBoolean("loadTunModule", false)
        if (vpnPermissionIntent != null) {
            VpnStatus.updateStateString(
                "USER_VPN_PERMISSION", "", R.string.state_user_vpn_permission,
                ConnectionStatus.LEVEL_WAITING_FOR_USER_INPUT
            )
            // Ask the user for VPN permission
            try {
                startActivityForResult(vpnPermissionIntent, ICS_OPENVPN_PERMISSION)
            } catch (ane: ActivityNotFoundException) {
                VpnStatus.logError(R.string.no_vpn_support_image)
            }
        } else {
            onActivityResult(ICS_OPENVPN_PERMISSION, RESULT_OK, null)
        }
    }

    /**
     * On RESULT_OK the profile is recorded as recently used and OpenVPN is started; on
     * RESULT_CANCELED the state becomes not-connected and, on API 24+, an always-on warning is
     * logged; any other result code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ICS_OPENVPN_PERMISSION) {
            if (resultCode == RESULT_OK) {
                ProfileManager.updateLRU(this, selectedProfile)
                VPNLaunchHelper.startOpenVpn(selectedProfile, this)
            } else if (resultCode == RESULT_CANCELED) {
                VpnStatus.updateStateString(
                    "USER_VPN_PERMISSION_CANCELLED", "",
                    R.string.state_user_vpn_permission_cancelled,
                    ConnectionStatus.LEVEL_NOTCONNECTED
                )
                if (Build.VERSION.SDK_INT >= 24) {
                    VpnStatus.logError(R.string.nought_alwayson_warning)
                }
            }
        }
    }
    companion object {
        /**
         * Request code that links startActivityForResult to the check in onActivityResult.
         */
        private const val ICS_OPENVPN_PERMISSION = 70
        /**
         * Shared by all instances and written by doImport.
         */
        var vpnProfile: VpnProfile? = null
        var time: Long? = null
    }
}
