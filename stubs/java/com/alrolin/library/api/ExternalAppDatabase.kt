// Stand-in for the app's OpenVPN library (its engine is not served by any registry): only the members
// this app calls. No other app is ever granted control, so only the app itself may start a profile by name.
package com.alrolin.library.api

import android.content.Context

class ExternalAppDatabase(context: Context) {

    fun checkRemoteActionPermission(context: Context, callingPackage: String?): Boolean =
        callingPackage == context.packageName
}
