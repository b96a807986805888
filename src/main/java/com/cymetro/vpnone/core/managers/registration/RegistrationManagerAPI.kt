/*
 * Exposes the single call that starts token registration when it is needed.
 */
package com.cymetro.vpnone.core.managers.registration

interface RegistrationManagerAPI {

    fun start()
}
