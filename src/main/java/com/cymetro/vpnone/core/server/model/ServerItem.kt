/*
 * Holds one server entry parsed by Gson, with each annotated property read from the JSON key named
 * in its annotation; ping, iconUrlPNG and rankServer are var, so they can be set after parsing.
 */
package com.cymetro.vpnone.core.server.model

import com.google.gson.annotations.SerializedName

/**
 * Network and protocols have no defaults, so there is no no-argument constructor; Gson then skips
 * the constructor, and missing keys give null rather than these defaults.
 */
data class ServerItem (
        @SerializedName("country")
        val country: String? = "",
        @SerializedName("optimal")
        val optimal: Boolean? = false,
        @SerializedName("ip")
        val ip: String? = "",
        @SerializedName("server_id")
        val serverId: Int? = 0,
        @SerializedName("network")
        val network: Network?,
        @SerializedName("exit_ip")
        val exitIp: String? = "",
        @SerializedName("country_code")
        val countryCode: String? = "",
        @SerializedName("hostname")
        val hostname: String? = "",
        @SerializedName("is_free")
        val isFree: Boolean? = false,
        @SerializedName("proto")
        val proto: String? = "",
        @SerializedName("name")
        val name: String? = "",
        @SerializedName("online")
        val online: Boolean? = false,
        @SerializedName("location")
        val location: String? = "",
        @SerializedName("ping")
        var ping: Float?= null,
        var iconUrlPNG: String? = null,
        var rankServer: RankServer? = null,
        @SerializedName("protocols")
        val protocols: List<ProtocolsItem>?

)
