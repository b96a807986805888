/*
 * Ensures the app holds a user token. start checks the token store and, only when the token is
 * null or empty, asks the backend to register. It does this on a GlobalScope coroutine, so start
 * returns at once, and saves the returned user key as the token.
 */
package com.cymetro.vpnone.core.managers.registration

import com.cymetro.vpnone.core.di.BackendRepository
import com.cymetro.vpnone.core.extensions.LoggerError
import com.cymetro.vpnone.core.managers.token.TokenManagerAPI
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RegistrationManager(
    private val backendRepository: BackendRepository,
    private val tokenManager: TokenManagerAPI
) : RegistrationManagerAPI {

    override fun start() {
        if (tokenManager.getToken().isNullOrEmpty()) getRegistrationToken()
    }

    private fun getRegistrationToken() {
        GlobalScope.launch {
            try {
                val response = backendRepository.registration()
                // A failed response, or a missing body or user key, saves nothing, so the token
                // stays empty and a later start requests registration again.
                if (response.isSuccessful) {
                    response.body()?.userKey?.let {
                        tokenManager.saveToken(it)
                    }
                }
            } catch (t: Throwable) {
                // Any exception from the network call or the save is only logged, and the
                // coroutine ends without retrying.
                LoggerError(this, t.toString())
            }
        }
    }
}
