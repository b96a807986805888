/*
 * Wraps the server list read from the JSON "servers" key, which may be null.
 */
package com.cymetro.vpnone.core.server.model

import com.google.gson.annotations.SerializedName

data class Servers (
        @SerializedName("servers")
        val servers: List<ServerItem>?
)
