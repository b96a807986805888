/*
 * Holds a single premium flag, declared as a non-null Boolean.
 */
package com.cymetro.vpnone.core.server.model

data class UserStatusResponse(
    val premium: Boolean
)
