/*
 * Gson model of server load figures: ss, mbits, percent and users, each nullable with zero
 * defaults.
 */
package com.cymetro.vpnone.core.server.model

import com.google.gson.annotations.SerializedName

data class Network(
    @SerializedName("ss")
	val ss: Int? = 0,

    @SerializedName("mbits")
	val mbits: Double? = 0.0,

    @SerializedName("percent")
	val percent: Int? = 0,

    @SerializedName("users")
	val users: Int? = 0
)
