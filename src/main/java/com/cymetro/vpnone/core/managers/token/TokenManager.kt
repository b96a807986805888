/*
 * Keeps one token string in shared preferences, letting callers save, read and remove it.
 */
package com.cymetro.vpnone.core.managers.token

import android.content.SharedPreferences

private const val SP_KEY_USER = "sp_key_user"

class TokenManager(
    private val sharedPreferences: SharedPreferences
): TokenManagerAPI {

    override fun clearToken() {
        sharedPreferences.edit().apply {
            remove(SP_KEY_USER)
            apply()
        }
    }

    override fun saveToken(token: String) {
        sharedPreferences.edit().apply {
            putString(SP_KEY_USER, token)
            apply()
        }
    }

    override fun getToken(): String? {
        // Null when nothing has been saved or after clearToken removed it.
        return sharedPreferences.getString(SP_KEY_USER, null)
    }
}
