/*
 * Fetches the user's status from the backend on a background coroutine and stores its premium flag
 * through the user manager; the caller gets no result, and thrown errors are only logged.
 */
package com.cymetro.vpnone.core.managers.status

import com.cymetro.vpnone.core.di.BackendRepository
import com.cymetro.vpnone.core.extensions.LoggerError
import com.cymetro.vpnone.core.managers.user.UserManagerAPI
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class UserStatusManager(
    private val backendRepository: BackendRepository,
    private val userManager: UserManagerAPI
): UserStatusManagerAPI {

    override fun checkPremiumState() {
        GlobalScope.launch {
            try {
                val response = backendRepository.status()
                if (response.isSuccessful) {
                    // A missing body or a null flag makes it == true false, so the user is set to
                    // non-premium.
                    response.body()?.premium.let {
                        userManager.setPremiumState(it == true)
                    }
                    LoggerError(this, "endpoint /me: ${response.body()?.premium}")
                }
            } catch (error: Throwable) {
                LoggerError(this, error.toString())
            }
        }
    }
}
