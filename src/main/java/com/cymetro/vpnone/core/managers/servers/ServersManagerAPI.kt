/*
 * Declares a server manager that reports results through replaceable callback properties rather
 * than return values. The callbacks carry the server list, an optimal server or its failure, and a
 * free server.
 */
package com.cymetro.vpnone.core.managers.servers

import com.cymetro.vpnone.core.server.model.ServerItem

interface ServersManagerAPI {

    var serversResponse: (List<ServerItem>) -> Unit

    var optimalServerResponse: (ServerItem) -> Unit

    var optimalServerError: () -> Unit

    var freeServerResponse: (ServerItem) -> Unit

    fun start()

    fun pingAllServer()

    fun getServerForOptimalLocation()

    fun getServerForFreeConnection()
}
