/*
 * One protocol entry parsed by Gson: request flag, protocol name, and nullable credentials without
 * a default.
 */
package com.cymetro.vpnone.core.server.model

import com.google.gson.annotations.SerializedName

data class ProtocolsItem(
    @SerializedName("request")
	val request: Boolean? = false,

    @SerializedName("proto")
	val proto: String? = "",

    @SerializedName("account")
    val account: Account?
)
