/*
 * Registration reply: a detail message plus the user key later endpoints need.
 */
package com.cymetro.vpnone.core.server.model

import com.google.gson.annotations.SerializedName

data class Registration(
    @SerializedName("detail")
	val detail: String,

    @SerializedName("user_key")
	val userKey: String
)
