/*
 * Drives the main VPN screen. It exposes observable switch, location, premium and update-warning
 * state for data binding, and turns taps and lifecycle calls into work on the VPN, server,
 * settings, ads, analytics and router collaborators. The init block wires callbacks on those
 * managers. A server pick leads to saveConfig, and a save or server failure sets the switch to
 * ERROR and clears the pending-request flag. A connect runs from clickTurnOnVPN, which picks a
 * server by locationState, through those callbacks, to setConnectStatus, which maps VPN status
 * strings onto the switch. start belongs to screen opening; onStart, onResume and onStop follow
 * the lifecycle.
 */
package com.cymetro.vpnone.screen.main

import android.app.Application
import android.os.Handler
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import com.cymetro.vpnone.R
import com.cymetro.vpnone.core.extensions.LoggerError
import com.cymetro.vpnone.core.extensions.checkNotificationPermissionForAnalytics
import com.cymetro.vpnone.core.helper.theme.ThemeHelperAPI
import com.cymetro.vpnone.core.managers.ads.AdsManagerAPI
import com.cymetro.vpnone.core.managers.analytics.AnalyticsManagerAPI
import com.cymetro.vpnone.core.managers.inapp.Receipt
import com.cymetro.vpnone.core.managers.inapp.ReceiptManagerAPI
import com.cymetro.vpnone.core.managers.servers.ServersManagerAPI
import com.cymetro.vpnone.core.managers.settings.SettingsManagerAPI
import com.cymetro.vpnone.core.managers.status.UserStatusManagerAPI
import com.cymetro.vpnone.core.managers.update.InAppUpdateAPI
import com.cymetro.vpnone.core.managers.user.UserManagerAPI
import com.cymetro.vpnone.core.managers.vpnmanager.LEVEL_AUTH_FAILED
import com.cymetro.vpnone.core.managers.vpnmanager.LEVEL_CONNECTED
import com.cymetro.vpnone.core.managers.vpnmanager.LEVEL_NOTCONNECTED
import com.cymetro.vpnone.core.managers.vpnmanager.VPNManagerAPI
import com.cymetro.vpnone.core.server.model.ServerItem
import com.cymetro.vpnone.core.usecase.ReviewUseCaseAPI
import com.cymetro.vpnone.screen.RouterAPI

/**
 * themeHelper is only used during construction, so unlike the other collaborators it is not kept
 * as a property.
 */
class MainViewModel(
    private val context: Application,
    private val router: RouterAPI,
    themeHelper: ThemeHelperAPI,
    private val vpnManager: VPNManagerAPI,
    private val adsManager: AdsManagerAPI,
    private val settingsManager: SettingsManagerAPI,
    private val userManager: UserManagerAPI,
    private val serversManager: ServersManagerAPI,
    private val receiptManager: ReceiptManagerAPI,
    private val analyticsManager: AnalyticsManagerAPI,
    private val userStatusManager: UserStatusManagerAPI,
    private val inAppUpdate: InAppUpdateAPI,
    private val reviewUseCase: ReviewUseCaseAPI
) : AndroidViewModel(context) {

    /**
     * Set when a connect request starts. clickOnLocation also checks it, so the location picker
     * stays closed while a config is pending.
     */
    private var requestConfig = false
    /**
     * Filled only by the servers-manager callback. Any lookup by serverId returns null until the
     * list arrives or when the id is absent from it.
     */
    private val serversList = ObservableField<List<ServerItem>>()
    /**
     * Starts at INIT. clickTurnOnVPN treats INIT the same as DISCONNECT and ERROR: a state from
     * which a tap connects.
     */
    val connectSwitchState = ObservableField(ConnectSwitchState.INIT)
    val isPremiumUser = ObservableBoolean()
    val needShowWarningInstallApp = ObservableBoolean()
    /**
     * The chosen country server is carried on the enum constant itself. COUNTRY is therefore one
     * shared instance whose server field is overwritten on each selection.
     */
    val locationState =
        ObservableField(LocationState.FREE_OPTIMAL_LOCATION)

    init {
        //установка темы приложения
        themeHelper.themeMain()

        //ответы от менеджера серверов (список и выбранный сервер)
        serversManager.serversResponse = { serversList.set(it) }
        // A response lacking serverId or name is ignored. Otherwise the config is saved under the
        // localized optimal-location label, not the server's own name.
        serversManager.optimalServerResponse = { serverResponse ->
            val serverId = serverResponse.serverId
            if (serverId != null && serverResponse.name != null)
                vpnManager.saveConfig(
                    serverId,
                    context.resources.getString(R.string.Optimal_Location)
                )
        }
        // Same as the optimal handler, but the config is labelled with the free-location string.
        serversManager.freeServerResponse = { serverResponse ->
            val serverId = serverResponse.serverId
            if (serverId != null && serverResponse.name != null)
                vpnManager.saveConfig(
                    serverId,
                    context.resources.getString(R.string.Free_Location)
                )
        }

        //если не удалось получить сервер
        serversManager.optimalServerError = {
            connectSwitchState.set(ConnectSwitchState.ERROR)
            requestConfig = false
        }

        //состояние сохранения конфигурации VPN
        vpnManager.configErrorSaved = {
            connectSwitchState.set(ConnectSwitchState.ERROR)
            requestConfig = false
        }
        // Success only clears the flag. The switch stays CONNECTING until setConnectStatus reports
        // LEVEL_CONNECTED.
        vpnManager.configSuccessSaved = {
            requestConfig = false
        }

        //если пользователь не разрешил запуск подключения к vpn
        vpnManager.permissionDenied = {
            connectSwitchState.set(ConnectSwitchState.DISCONNECT)
        }

        //информация о статусе премиум пользователя
        userManager.stateListener = {
            analyticsManager.setUserProperty(
                AnalyticsManagerAPI.AnalyticsUserProperty.USER_IS_PREMIUM,
                it
            )
            isPremiumUser.set(it)
            switchPremiumUserToFree()
        }

        //при изменении счетчика подключений передаем его значение в свойства пользователя
        settingsManager.countConnectionListener = {
            analyticsManager.setUserProperty(
                AnalyticsManagerAPI.AnalyticsUserProperty.CONNECTION_SUCCESSFUL,
                it
            )
        }

        //если обновление скачано, показываем предупреждение об установке
        inAppUpdate.successfullyDownloaded = {
            needShowWarningInstallApp.set(true)
        }
    }

    //сброс выбранной локации на бесплатную, если пользователь перестал быть премиум
    private fun switchPremiumUserToFree() {

        //если пользователь перестал еть премиум и у него активирована премиум локация
        if (!isPremiumUser.get() && connectSwitchState.get() == ConnectSwitchState.DISCONNECT &&
            locationState.get() == LocationState.COUNTRY
        ) {
            // This only happens while disconnected, so a live connection to a country keeps its
            // label. The next connect then goes through the free or optimal server request.
            locationState.set(LocationState.FREE_OPTIMAL_LOCATION)
        }
    }

    //основные действия при запуске MainActivity
    fun start() {

        //если критично - открываем онбординг
        checkNeedLaunchOnboarding()

        //статус пользователя (PREMIUM или FREE)
        isPremiumUser.set(userManager.isPremium())

        //запускаем получение информации о всех серверах, выбираем серверы по умолчанию
        serversManager.start()

        //отпраляем данные по юзерпропертис
        sendAnalytics()

        //проверяем последнее состояние подключения
        checkLastConnect()
    }

    //проверяем есть ли активный коннект при открытии приложения
    private fun checkLastConnect() {
        // The VPN may already be running when the screen opens. These branches restore only the
        // COUNTRY label from the last saved server. The switch itself is synced later by
        // checkDisconnectInSystem in onResume.
        if (connectSwitchState.get() != ConnectSwitchState.CONNECTED &&
            vpnManager.checkCurrentState() == VPNManagerAPI.VPNConnectState.CONNECTED
        ) {
            val lastConnect = settingsManager.getLastConnectedServer()
            // A null saved server means the last connect used the optimal location, since
            // clickTurnOnVPN saves null for it. In that case locationState is left unchanged.
            if (lastConnect != null) {
                locationState.set(
                    LocationState.COUNTRY.apply {
                        // Becomes null when serversList is not yet set or lacks the saved id.
                        server =
                            serversList.get()?.firstOrNull { it.serverId == lastConnect.serverId }
                    }
                )
            }
        } else if (connectSwitchState.get() != ConnectSwitchState.CONNECTING &&
            vpnManager.checkCurrentState()==VPNManagerAPI.VPNConnectState.CONNECTING
        ) {
            // Same restore as above, for a connection that is still being set up.
            val lastConnect = settingsManager.getLastConnectedServer()
            if (lastConnect != null) {
                locationState.set(
                    LocationState.COUNTRY.apply {
                        server =
                            serversList.get()?.firstOrNull { it.serverId == lastConnect.serverId }
                    }
                )
            }
        }
    }

    //отправляем дополнительные данные в аналитику (свойства пользователя)
    private fun sendAnalytics() {
        // Runs after start has read isPremiumUser from userManager, so this property matches the
        // manager's current answer.
        analyticsManager.setUserProperty(
            AnalyticsManagerAPI.AnalyticsUserProperty.USER_IS_PREMIUM,
            isPremiumUser.get()
        )
        analyticsManager.setUserProperty(
            AnalyticsManagerAPI.AnalyticsUserProperty.DAY_FIRST_LAUNCH,
            settingsManager.startUseAppDay()
        )
        analyticsManager.setUserProperty(
            AnalyticsManagerAPI.AnalyticsUserProperty.WEEK_FIRST_LAUNCH,
            settingsManager.startUseAppWeek()
        )
        analyticsManager.setUserProperty(
            AnalyticsManagerAPI.AnalyticsUserProperty.MONTH_FIRST_LAUNCH,
            settingsManager.startUseAppMonth()
        )
        analyticsManager.setUserProperty(
            AnalyticsManagerAPI.AnalyticsUserProperty.NOTIFICATION_PERMISSION,
            context.checkNotificationPermissionForAnalytics()
        )
        analyticsManager.setUserProperty(
            AnalyticsManagerAPI.AnalyticsUserProperty.CONNECTION_SUCCESSFUL,
            settingsManager.countConnection()
        )
        analyticsManager.setUserProperty(
            AnalyticsManagerAPI.AnalyticsUserProperty.START_VERSION_APP,
            settingsManager.startVersion()
        )
        analyticsManager.setUserProperty(
            AnalyticsManagerAPI.AnalyticsUserProperty.CURRENT_VERSION_APP,
            1101070
        )
    }

    /**
     * Wraps the token and subscription into a single-element list for receiptManager. Nothing here
     * waits for or checks the outcome.
     */
    fun sendReceipt(token: String, subscription: String) {
        val receipt = Receipt(token, subscription)

        LoggerError(this, "Receipt: $subscription")

        receiptManager.send(arrayListOf(receipt))
    }

    fun setPremiumState(isPremium: Boolean) {
        userManager.setPremiumState(isPremium)
        // Reads the state back from userManager instead of using the argument, so the observable
        // shows what the manager actually holds.
        isPremiumUser.set(userManager.isPremium())
    }

    private fun checkNeedLaunchOnboarding() {
        // GDPR consent comes first. While it is missing, onboarding is not checked, so onboarding
        // can only open on a later start once consent is saved.
        if (!settingsManager.isGDPRAccept()) {
            router.gdpr()
        } else {
            if (!settingsManager.isOnboardingShown()) {
                router.onboarding()
            }
        }
    }

    //**********  Действия пользователя **********//
    //========= Нажатия на кнопки =========//
    fun debug() {
        router.debug()
    }

    //выбор сервера (отрицательный id - оптимальная локация) и подключение к нему
    fun setConnectServer(id: Int) {
        // For example, id 5 with server 5 in the list sets COUNTRY with that server, and id -1
        // picks the optimal location. Passing true means an active connection is switched over
        // rather than dropped.
        if (id >= 0) {
            locationState.set(
                LocationState.COUNTRY.apply {
                    server = serversList.get()?.firstOrNull { it.serverId == id }
                }
            )
            clickTurnOnVPN(true)

        } else {
            locationState.set(LocationState.FREE_OPTIMAL_LOCATION)
            clickTurnOnVPN(true)
        }

        // ObservableField.set does not notify when the same object is set again. COUNTRY is the
        // same enum instance each time, so observers are told explicitly that its server changed.
        locationState.notifyChange()
    }

    //действие при нажатии на кнопку изменения статуса подключения
    fun clickTurnOnVPN(isChangeServer: Boolean) {
        // While connected, a server change goes through changeActiveServer. A plain tap
        // (isChangeServer false) falls through to the disconnect branch below.
        if (connectSwitchState.get() == ConnectSwitchState.CONNECTED && isChangeServer) {
            changeActiveServer()
            return
        }

        // requestConfig blocks repeat taps while a config is pending. It is cleared only by the
        // config-saved success and error callbacks, by the optimal-server error and when the chosen
        // country's server is not in the list.
        if (!requestConfig) {

            if (connectSwitchState.get() == ConnectSwitchState.INIT
                ||
                connectSwitchState.get() == ConnectSwitchState.DISCONNECT
                ||
                connectSwitchState.get() == ConnectSwitchState.ERROR
            ) {

                // The state and flag are set before any request is made. A failure callback that
                // fires at once can then still leave ERROR and a cleared flag instead of being
                // overwritten.
                connectSwitchState.set(ConnectSwitchState.CONNECTING)
                requestConfig = true

                // An ad is tried on every connect except when the stored connection count is
                // exactly 1. Counts of 0, 2 or 3 all try an ad.
                if (settingsManager.countConnection() != 1) {
                    adsManager.tryShow()
                }

                // FREE_OPTIMAL_LOCATION asks the servers manager for a server, and the answer
                // arrives through the callbacks set in init. COUNTRY saves the config directly
                // from the stored server.
                when (locationState.get()) {
                    LocationState.FREE_OPTIMAL_LOCATION -> {
                        if (isPremiumUser.get()) {
                            serversManager.getServerForOptimalLocation()
                        } else {
                            serversManager.getServerForFreeConnection()
                        }
                        // Saving null marks the optimal choice, which checkLastConnect reads back
                        // as nothing to restore.
                        settingsManager.saveConnectedServer(null)
                    }
                    LocationState.COUNTRY -> {
                        // Both serverId and name must be present before saveConfig runs and the
                        // server is stored as the last connected one.
                        locationState.get()?.server?.serverId?.let {
                            locationState.get()?.server?.name?.let { name ->
                                vpnManager.saveConfig(
                                    it,
                                    name
                                )
                                settingsManager.saveConnectedServer(locationState.get()?.server)
                            }
                        } ?: run {
                            // No such server in the loaded list: nothing to connect to.
                            connectSwitchState.set(ConnectSwitchState.ERROR)
                            requestConfig = false
                        }
                    }
                    else -> {}
                }
            } else {
                // Reached from CONNECTING or CONNECTED with no pending request, for example after
                // configSuccessSaved or on a plain tap while connected. This is treated as a
                // disconnect.
                connectSwitchState.set(ConnectSwitchState.DISCONNECT)
                adsManager.tryShow()
                analyticsManager.logEvent(AnalyticsManagerAPI.AnalyticsEvent.DISCONNECT_MAIN_BTN)

                vpnManager.disconnect()

                // Free users fall back to the free optimal location after disconnecting, while
                // premium users keep their chosen country.
                if (!isPremiumUser.get())
                    locationState.set(LocationState.FREE_OPTIMAL_LOCATION)
            }
        }
    }

    private fun changeActiveServer() {
        if (connectSwitchState.get() == ConnectSwitchState.CONNECTED) {
            // DISCONNECT is set before the delayed call, so one second later clickTurnOnVPN takes
            // the connect path with the newly chosen locationState. The runnable runs on the
            // looper of the thread that built the Handler.
            connectSwitchState.set(ConnectSwitchState.DISCONNECT)
            vpnManager.disconnect()
            Handler().postDelayed({
                clickTurnOnVPN(true)
            }, 1000L)

        }
    }

    //нажатие на селектор локаций
    fun clickOnLocation() {
        // Selection is ignored while a config is pending or the switch is CONNECTING. For COUNTRY,
        // the current server id, possibly null, is passed to the router.
        if (!requestConfig && connectSwitchState.get() != ConnectSwitchState.CONNECTING)
            when (locationState.get()) {
                LocationState.FREE_OPTIMAL_LOCATION -> {
                    router.selectCountry()
                }
                LocationState.COUNTRY -> {
                    val serverId = locationState.get()?.server?.serverId
                    router.selectCountry(serverId)
                }

                else -> {}
            }
    }


    /**
     * The VPN may have changed state while the screen was away. This refreshes premium state and
     * then reconciles the switch with the state the VPN manager reports.
     */
    fun onResume() {
        vpnManager.bind()
        isPremiumUser.set(userManager.isPremium())
        checkDisconnectInSystem()
        userStatusManager.checkPremiumState()
    }

    private fun checkDisconnectInSystem() {
        // Only the first matching branch runs. A connection found already up is counted and logged
        // like a successful button connect.
        when {
            connectSwitchState.get() == ConnectSwitchState.CONNECTED
                    && vpnManager.checkCurrentState() == VPNManagerAPI.VPNConnectState.DISCONNECT -> {
                connectSwitchState.set(ConnectSwitchState.DISCONNECT)
                analyticsManager.logEvent(AnalyticsManagerAPI.AnalyticsEvent.DISCONNECT_SETTINGS)
            }
            connectSwitchState.get() != ConnectSwitchState.CONNECTED
                    && vpnManager.checkCurrentState() == VPNManagerAPI.VPNConnectState.CONNECTED -> {
                connectSwitchState.set(ConnectSwitchState.CONNECTED)
                analyticsManager.logEvent(AnalyticsManagerAPI.AnalyticsEvent.CONNECT_MAIN_BTN)
                settingsManager.incrementCountConnection()
            }
            connectSwitchState.get() != ConnectSwitchState.CONNECTING
                    && vpnManager.checkCurrentState() == VPNManagerAPI.VPNConnectState.CONNECTING
            -> {
                connectSwitchState.set(ConnectSwitchState.CONNECTING)
            }
        }
    }


    fun onStop() {
        // Pairs with bind in onResume.
        vpnManager.unbind()
        inAppUpdate.onStop()
    }

    fun onStart() {
        inAppUpdate.checkUpdate()
    }

    fun clickGetPremiumTop() {
        analyticsManager.logEvent(AnalyticsManagerAPI.AnalyticsEvent.GET_PREMIUM_BTN_SMALL)
        router.activationScreen()
    }

    fun clickGetPremiumBottom() {
        analyticsManager.logEvent(AnalyticsManagerAPI.AnalyticsEvent.GET_MORE_WITH_PREMIUM_BTN_MAIN)
        router.activationScreen()
    }

    fun clickMenuBtn() {
        router.about()
    }

    //========= Изменения состояний =========//
    //vpn подключение
    fun setConnectStatus(status: String, statusDetail: String) {
        LoggerError(this, "STATUS: $status")
        LoggerError(this, "DETAIL: $statusDetail")

        // Only AUTH_FAILED and CONNECTED change the switch. LEVEL_NOTCONNECTED and all other
        // statuses are only logged, so a disconnect reaches the switch through clickTurnOnVPN or
        // checkDisconnectInSystem.
        when (status) {
            LEVEL_AUTH_FAILED -> {
                connectSwitchState.set(ConnectSwitchState.ERROR)
                LoggerError(this, "CHANGE: ERROR ")
            }

            LEVEL_CONNECTED -> {
                connectSwitchState.set(ConnectSwitchState.CONNECTED)
                // The count is incremented before the review and analytics calls.
                // countConnectionListener forwards the new value to the user properties.
                settingsManager.incrementCountConnection()
                reviewUseCase.invoke()
                analyticsManager.logEvent(AnalyticsManagerAPI.AnalyticsEvent.CONNECT_MAIN_BTN)
                LoggerError(this, "CHANGE: CONNECTED ")
            }
            LEVEL_NOTCONNECTED -> {
                LoggerError(this, "CHANGE: DISCONNECT ")
            }
            else -> {
                LoggerError(this, "CHANGE: CONNECTING ")
            }

        }
    }

    enum class ConnectSwitchState {
        DISCONNECT, CONNECTING, CONNECTED, ERROR, INIT
    }

    /**
     * server is a var on the constant. Assigning it through apply changes the single COUNTRY
     * instance everywhere, including any value already stored in locationState.
     */
    enum class LocationState(var server: ServerItem? = null) {
        FREE_OPTIMAL_LOCATION, COUNTRY
    }

    fun installInAppUpdate() {
        inAppUpdate.installUpdate()
    }
}
