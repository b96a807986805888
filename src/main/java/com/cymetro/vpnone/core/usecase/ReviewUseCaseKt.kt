@file:JvmName("ReviewUseCaseKt")

package com.cymetro.vpnone.core.usecase

/**
 * Connection count at which the first review request is made.
 */
const val NEED_COUNT_CONNECTIONS_REVIEW = 2
private const val NEED_COUNT_CONNECTIONS_REVIEW_2 = 10
