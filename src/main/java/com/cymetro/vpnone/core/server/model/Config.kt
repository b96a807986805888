/*
 * Carries the configuration text the openvpn endpoint returns, as one string.
 */
package com.cymetro.vpnone.core.server.model

data class Config(
    val config: String
)
