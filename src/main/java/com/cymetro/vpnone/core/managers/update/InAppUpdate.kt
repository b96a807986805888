/*
 * Checks Google Play for an app update and, when one is available, starts a flexible update flow
 * at most once a day. checkUpdate must run first, because it creates the update manager and the
 * download listener that installUpdate and onStop use. The listener is registered only when the
 * update flow starts. Both the listener and the first check call successfullyDownloaded once a
 * download has finished, and the host then calls installUpdate.
 */
package com.cymetro.vpnone.core.managers.update

import android.app.Activity
import android.content.SharedPreferences
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

const val IN_APP_UPDATE_REQUEST_CODE = 8642
/**
 * 24 * 60 * 60 * 1000 = 86,400,000 ms, which is one day; it fits in an Int and widens to Long in
 * the comparison.
 */
private const val TIME_NEED_SHOW_DIALOG = 24 * 60 * 60 * 1000
private const val SP_LAST_TIME_NEED_UPDATE = "sp_last_time_need_update"

class InAppUpdate(
    private val activity: Activity,
    private val sharedPreferences: SharedPreferences
): InAppUpdateAPI {

    /**
     * The default does nothing, so a finished download goes unnoticed unless the host assigns this
     * before checkUpdate.
     */
    override var successfullyDownloaded: () -> Unit = {}
    /**
     * Set only in checkUpdate; calling installUpdate or onStop before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appUpdateManager: AppUpdateManager
    private var listener: InstallStateUpdatedListener? = null

    override fun installUpdate() {
        appUpdateManager.completeUpdate()
        listener?.let {
            appUpdateManager.unregisterListener(it)
        }
    }

    override fun onStop() {
        listener?.let {
            appUpdateManager.unregisterListener(it)
        }
    }

    override fun checkUpdate() {
        /**
         * Создает лисенер слушателя обновления.
         * Если обновление загружено, то
         * запускается обрботчик для установки обновления.
         */
        this.listener = InstallStateUpdatedListener { state ->
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                successfullyDownloaded()
            }
        }

        /**
         * Подключается к гуглу и проверяет наличие обновлений
         */
        appUpdateManager = AppUpdateManagerFactory.create(activity)

        appUpdateManager
            .appUpdateInfo
            .addOnSuccessListener { appUpdateInfo ->

                /**
                 * Если обновление доступно, то запускает обработчик.
                 * Обработчик проверяет, когда в последнии раз запускался
                 * диалог начала обновление, устанавливает слушателя.
                 */
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE ) {
                    showDialogUpdate(appUpdateInfo)
                }

                /**
                 * Если обновление загружено, то запускает обработчик
                 * установки обновления.
                 */
                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    successfullyDownloaded()
                }
            }
    }

    private fun getLastShowUpdate(): Long {
        // Returns 0 before any dialog has been shown, so the elapsed time exceeds a day and the
        // first dialog always shows.
        return sharedPreferences.getLong(SP_LAST_TIME_NEED_UPDATE, 0)
    }

    private fun markShowedUpdate() {
        sharedPreferences.edit().apply {
            putLong(SP_LAST_TIME_NEED_UPDATE, System.currentTimeMillis())
            apply()
        }
    }

    private fun showDialogUpdate(appUpdateInfo: AppUpdateInfo) {
        // Example: last shown at 1,000 ms and now at 86,400,500 ms gives 86,399,500, which is not
        // above the limit, so nothing happens.
        if (System.currentTimeMillis() - getLastShowUpdate() > TIME_NEED_SHOW_DIALOG) {
            listener?.let {
                appUpdateManager.registerListener(it)
            }

            appUpdateManager
                .startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.FLEXIBLE,
                    activity,
                    IN_APP_UPDATE_REQUEST_CODE
                )

            // The time is recorded right after the flow is requested, whether or not the user
            // accepts the update.
            markShowedUpdate()
        }
    }

}
