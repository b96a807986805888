// Stand-in for the app's OpenVPN library (its engine is not served by any registry): only the members
// this app calls. A profile holds the remote that ConfigParser read from a client config.
package com.alrolin.library

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.alrolin.library.activities.BaseOVPNActivity
import java.util.UUID

class VpnProfile(val mServerName: String, val mServerPort: Int, val mUseUdp: Boolean) {
    var mName: String? = null
    val uuid: UUID = UUID.randomUUID()

    fun checkProfile(context: Context): Int =
        if (mServerName.isBlank()) R.string.no_remote_defined else R.string.no_error_found
}

/**
 * Started by BaseOVPNActivity.startVPN with the profile's UUID: asks for the VPN permission (or takes
 * it as granted) and starts the tunnel, then closes once the permission result is handled.
 */
class LaunchVPN : BaseOVPNActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startVpnFromIntent(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        finish()
    }
}
