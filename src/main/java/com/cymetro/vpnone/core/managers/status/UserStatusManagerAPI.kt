/*
 * Contract for refreshing the user's premium state from the backend.
 */
package com.cymetro.vpnone.core.managers.status

interface UserStatusManagerAPI {

    fun checkPremiumState()
}
