/*
 * Rank tiers for RankServer, declared LOW to HIGH so ordinals ascend.
 */
package com.cymetro.vpnone.core.server.model

enum class RankTypeServer {
    LOW,
    MIDDLE,
    HIGH
}
