/*
 * Defines what callers use to manage the VPN: result callbacks they assign, config download,
 * service binding, disconnecting and a coarse state query.
 */
package com.cymetro.vpnone.core.managers.vpnmanager

interface VPNManagerAPI {
    var permissionDenied: () -> Unit
    var configSuccessSaved: () -> Unit
    var configErrorSaved: () -> Unit

    fun saveConfig(serverId: Int, serverName: String)

    fun unbind()
    fun bind()
    fun disconnect()
    fun checkCurrentState(): VPNConnectState
    /**
     * The three states that checkCurrentState can return.
     */
    enum class VPNConnectState{
        DISCONNECT,
        CONNECTING,
        CONNECTED
    }


}
