package com.cymetro.vpnone.core.subscription

/**
 * Each productID is a fixed string; renaming a constant leaves its ID unchanged.
 */
enum class SubscriptionProducts(val productID: String) {
    FREE_TRIAL("vpnone.week.with.trial"),
    MONTHLY("vpnone.month"),
    YEARLY("vpnone.year")
}
