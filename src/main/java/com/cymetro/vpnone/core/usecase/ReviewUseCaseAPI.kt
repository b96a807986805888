/*
 * Defines a single call that runs the review check.
 */
package com.cymetro.vpnone.core.usecase

interface ReviewUseCaseAPI {
    fun invoke()
}
