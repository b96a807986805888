/*
 * Names the three subscription products and their store product IDs. The two helpers return them
 * in a fixed order: free trial, monthly, then yearly. Each call builds a new list.
 */
package com.cymetro.vpnone.core.subscription

import java.util.ArrayList

enum class SubscriptionProducts(val productID: String) {
    FREE_TRIAL("vpnone.week.with.trial"),
    MONTHLY("vpnone.month"),
    YEARLY("vpnone.year")
}

fun getListAllSubscription(): List<SubscriptionProducts> {
    val list = ArrayList<SubscriptionProducts>()
    list.add(SubscriptionProducts.FREE_TRIAL)
    list.add(SubscriptionProducts.MONTHLY)
    list.add(SubscriptionProducts.YEARLY)
    return list
}

/**
 * Returns a mutable ArrayList of the IDs in the same order as getListAllSubscription.
 */
fun getListAllSubscriptionProductsID(): ArrayList<String> {
    val list = ArrayList<String>()
    list.add(SubscriptionProducts.FREE_TRIAL.productID)
    list.add(SubscriptionProducts.MONTHLY.productID)
    list.add(SubscriptionProducts.YEARLY.productID)
    return list
}
