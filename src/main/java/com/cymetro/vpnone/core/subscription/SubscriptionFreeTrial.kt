/*
 * Holds a trial offer's period, price and subscription period as strings.
 */
package com.cymetro.vpnone.core.subscription

data class SubscriptionFreeTrial(
    val trialPeriod: String,
    val price: String,
    val subscriptionPeriod: String,
)
