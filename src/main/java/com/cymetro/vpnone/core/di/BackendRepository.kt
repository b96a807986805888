/*
 * Wraps the server API so callers get raw Retrofit responses with the stored token attached, and
 * registers a Koin factory that builds the repository. Status and body checks are left to the
 * caller.
 */
package com.cymetro.vpnone.core.di

import com.cymetro.vpnone.core.managers.inapp.Receipt
import com.cymetro.vpnone.core.managers.token.TokenManager
import com.cymetro.vpnone.core.server.ServerApiService
import com.cymetro.vpnone.core.server.model.Config
import com.cymetro.vpnone.core.server.model.ReceiptResponse
import com.cymetro.vpnone.core.server.model.Registration
import com.cymetro.vpnone.core.server.model.Servers
import com.cymetro.vpnone.core.server.model.UserStatusResponse
import org.koin.dsl.module.module
import retrofit2.Response

class BackendRepository(private val serverApiService: ServerApiService,
                        private val tokenManager: TokenManager) {
    /**
     * Registration is the only call that sends no token.
     */
    suspend fun registration() : Response<Registration> = serverApiService.registration()
    /**
     * The token is read again on every call, and a null token is passed as an empty string.
     */
    suspend fun servers() : Response<Servers> = serverApiService.servers(tokenManager.getToken() ?: "")
    suspend fun config(id: Int) : Response<Config> = serverApiService.config(tokenManager.getToken() ?: "", id)
    suspend fun receipt(receiptList: List<Receipt>) : Response<ReceiptResponse> = serverApiService.receipt(tokenManager.getToken() ?: "", receiptList)
    suspend fun status() : Response<UserStatusResponse> = serverApiService.status(tokenManager.getToken() ?: "")
}

val backendModule = module {
    // A factory gives each injection a new repository with its own TokenManager over the injected
    // SharedPreferences.
    factory { BackendRepository(serverApiService = get(), tokenManager = TokenManager(sharedPreferences = get())) }
}
