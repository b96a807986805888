/*
 * Persists app settings in one SharedPreferences file, one key per value: flags, counters,
 * first-launch metadata and the last connected server stored as Gson JSON. Readers fall back to 0,
 * false or null when a key is absent, so those values mean "never set". Writes use the KTX edit
 * block, which applies asynchronously. Each counter reads the current value and writes it plus
 * one. Only the connection counter notifies countConnectionListener.
 */
package com.cymetro.vpnone.core.managers.settings

import android.content.SharedPreferences
import androidx.core.content.edit
import com.cymetro.vpnone.core.server.model.ServerItem
import com.google.gson.Gson
import java.util.Calendar

private const val SP_KEY_ONBOARDING_SHOW = "sp_key_onboarding_show"

private const val SP_KEY_LAST_CONNECTED_SERVER = "sp_key_last_connected_server"

private const val SP_KEY_START_VERSION = "sp_key_start_version"

private const val SP_KEY_FIRST_LAUNCH_DAY = "sp_key_first_launch_day"

private const val SP_KEY_FIRST_LAUNCH_WEEK = "sp_key_first_launch_week"

private const val SP_KEY_FIRST_LAUNCH_MONTH = "sp_key_first_launch_month"

private const val SP_KEY_LAUNCH_COUNT = "sp_key_launch_count"

private const val SP_KEY_CONNECTION_COUNT = "sp_key_connection_count"

private const val SP_KEY_ADS_SHOW_COUNT = "sp_key_ads_show_count"

private const val SP_KEY_GDPR_ACCEPT = "sp_key_gdpr_accept"

class SettingsManager(private val sharedPreferences: SharedPreferences) : SettingsManagerAPI {

    /**
     * Defaults to a no-op; replace it to receive the new connection total after each
     * incrementCountConnection.
     */
    override var countConnectionListener: (Int) -> Unit = {}

    override fun saveConnectedServer(server: ServerItem?) {
        sharedPreferences.edit {
            if (server != null) {
                // A failed serialization leaves the stored value untouched
                runCatching {
                    putString(SP_KEY_LAST_CONNECTED_SERVER, Gson().toJson(server))
                }.getOrElse { Unit } ?: remove(SP_KEY_LAST_CONNECTED_SERVER)
            } else remove(SP_KEY_LAST_CONNECTED_SERVER)
        }
    }

    /**
     * Returns null when nothing is stored or the JSON cannot be parsed into ServerItem, because
     * runCatching turns a parse exception into null.
     */
    override fun getLastConnectedServer(): ServerItem? {
        val data = sharedPreferences.getString(SP_KEY_LAST_CONNECTED_SERVER, null)
        return runCatching {
            Gson().fromJson(data, ServerItem::class.java)
        }.getOrNull()
    }

    /**
     * Returns 0 until firstLaunchMeta has run. Recorded days of year start at 1, so 0 cannot be
     * mistaken for a real day.
     */
    override fun startUseAppDay(): Int {
        return sharedPreferences.getInt(
            SP_KEY_FIRST_LAUNCH_DAY, 0
        )
    }

    override fun startUseAppWeek(): Int {
        return sharedPreferences.getInt(
            SP_KEY_FIRST_LAUNCH_WEEK, 0
        )
    }

    override fun startUseAppMonth(): Int {
        return sharedPreferences.getInt(
            SP_KEY_FIRST_LAUNCH_MONTH, 0
        )
    }

    override fun startVersion(): Int {
        return sharedPreferences.getInt(SP_KEY_START_VERSION, 0)
    }

    /**
     * Records the version code and the current day, week and month from the default-locale
     * Calendar. Every call overwrites the earlier values, so the stored start reflects the latest
     * call.
     */
    override fun firstLaunchMeta() {
        val calendar = Calendar.getInstance()
        sharedPreferences.edit {
            putInt(SP_KEY_START_VERSION, 1101070)
            putInt(SP_KEY_FIRST_LAUNCH_DAY, calendar.get(Calendar.DAY_OF_YEAR))
            putInt(SP_KEY_FIRST_LAUNCH_WEEK, calendar.get(Calendar.WEEK_OF_YEAR))
            // Calendar.MONTH is zero-based, so January is stored as 1 and 0 keeps meaning "not
            // recorded".
            putInt(SP_KEY_FIRST_LAUNCH_MONTH, calendar.get(Calendar.MONTH) + 1)
        }
    }

    override fun countLaunch(): Int {
        return sharedPreferences.getInt(SP_KEY_LAUNCH_COUNT, 0)
    }

    override fun incrementCountLaunch() {
        // The read and the write are separate steps. For example, with 4 stored, 5 is written.
        var count = sharedPreferences.getInt(SP_KEY_LAUNCH_COUNT, 0)
        sharedPreferences.edit {
            putInt(SP_KEY_LAUNCH_COUNT, ++count)
        }
    }

    override fun countConnection(): Int {
        return sharedPreferences.getInt(SP_KEY_CONNECTION_COUNT, 0)
    }

    override fun incrementCountConnection() {
        var count = sharedPreferences.getInt(SP_KEY_CONNECTION_COUNT, 0)
        sharedPreferences.edit {
            putInt(SP_KEY_CONNECTION_COUNT, ++count)
        }
        // Receives the incremented value, for example 3 when 2 was stored, right after the write
        // is queued.
        countConnectionListener.invoke(count)
    }

    override fun countAdsShow(): Int {
        return sharedPreferences.getInt(SP_KEY_ADS_SHOW_COUNT, 0)
    }

    override fun incrementCountAdsShow() {
        var count = sharedPreferences.getInt(SP_KEY_ADS_SHOW_COUNT, 0)
        sharedPreferences.edit {
            putInt(SP_KEY_ADS_SHOW_COUNT, ++count)
        }
    }

    override fun isGDPRAccept(): Boolean {
        return sharedPreferences.getBoolean(SP_KEY_GDPR_ACCEPT, false)
    }

    override fun setGDPRAccept() {
        sharedPreferences.edit {
            putBoolean(SP_KEY_GDPR_ACCEPT, true)
        }
    }

    override fun isOnboardingShown(): Boolean {
        return sharedPreferences.getBoolean(SP_KEY_ONBOARDING_SHOW, false)
    }

    override fun setMarkOnboardingShow() {
        sharedPreferences.edit {
            putBoolean(SP_KEY_ONBOARDING_SHOW, true)
        }
    }
}
