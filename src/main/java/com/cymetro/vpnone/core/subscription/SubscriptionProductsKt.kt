@file:JvmName("SubscriptionProductsKt")

package com.cymetro.vpnone.core.subscription

import java.util.ArrayList

/**
 * Returns a new list on every call, always in the order trial, monthly, yearly.
 */
fun getListAllSubscription(): List<SubscriptionProducts> {
    val list = ArrayList<SubscriptionProducts>()
    list.add(SubscriptionProducts.FREE_TRIAL)
    list.add(SubscriptionProducts.MONTHLY)
    list.add(SubscriptionProducts.YEARLY)
    return list
}

/**
 * Same order as getListAllSubscription, so index i in both lists names the same product.
 */
fun getListAllSubscriptionProductsID(): ArrayList<String> {
    val list = ArrayList<String>()
    list.add(SubscriptionProducts.FREE_TRIAL.productID)
    list.add(SubscriptionProducts.MONTHLY.productID)
    list.add(SubscriptionProducts.YEARLY.productID)
    return list
}
