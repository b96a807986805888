/*
 * Keeps the premium flag in SharedPreferences and calls one replaceable listener on each write;
 * every read queries storage again.
 */
package com.cymetro.vpnone.core.managers.user

import android.content.SharedPreferences
import androidx.core.content.edit

private const val SP_KEY_PREMIUM_STATE = "sp_key_state"

internal class UserManager(
        private val sharedPreferences: SharedPreferences
) : UserManagerAPI {

    override var stateListener: (Boolean) -> Unit = {}

    override fun isPremium(): Boolean {
        // Returns false until a value has been saved.
        return sharedPreferences.getBoolean(SP_KEY_PREMIUM_STATE, false)
    }

    override fun setPremiumState(
            isPremium: Boolean
    ) {
        sharedPreferences.edit {
            putBoolean(SP_KEY_PREMIUM_STATE, isPremium)
        }
        // Called after every write, even when the value has not changed.
        stateListener(isPremium)
    }

}
