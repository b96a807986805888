/*
 * Contract for reading and setting the premium flag, plus a replaceable change callback.
 */
package com.cymetro.vpnone.core.managers.user

interface UserManagerAPI {

    var stateListener: (Boolean) -> Unit

    fun isPremium(): Boolean

    fun setPremiumState(isPremium: Boolean)

}
