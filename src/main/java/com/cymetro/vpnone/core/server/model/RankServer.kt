/*
 * Mutable pair of a rank tier and numeric value, both initially null.
 */
package com.cymetro.vpnone.core.server.model

data class RankServer(
        var rank: RankTypeServer? = null,
        var rankValue: Float? = null
)
