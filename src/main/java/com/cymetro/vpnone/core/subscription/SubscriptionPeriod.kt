/*
 * Lists subscription periods by key, with countValue giving how many units of that period the key
 * spans.
 */
package com.cymetro.vpnone.core.subscription

enum class SubscriptionPeriod(val key: String, val countValue: Int) {
    SUB_PERIOD_1_WEEK("P1W", 1),
    SUB_PERIOD_1_MONTH("P1M", 1),
    SUB_PERIOD_3_MONTHS("P3M", 3),
    SUB_PERIOD_6_MONTHS("P6M", 6),
    SUB_PERIOD_1_YEAR("P1Y", 1)
}
