/*
 * Gson model of a username and password pair nested in a protocol entry.
 */
package com.cymetro.vpnone.core.server.model

import com.google.gson.annotations.SerializedName

data class Account(
    @field:SerializedName("password")
    val password: String? = "",

    @field:SerializedName("username")
    val username: String? = ""
)
