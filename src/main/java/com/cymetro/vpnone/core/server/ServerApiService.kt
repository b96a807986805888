/*
 * Declares the backend HTTP endpoints as Retrofit suspend functions, each wrapped in Response so
 * callers can check status and error bodies instead of getting an exception on non-2xx replies.
 * Registration takes no input and returns the user key that every other endpoint here places in
 * its URL path.
 */
package com.cymetro.vpnone.core.server

import com.cymetro.vpnone.core.managers.inapp.Receipt
import com.cymetro.vpnone.core.server.model.Config
import com.cymetro.vpnone.core.server.model.ReceiptResponse
import com.cymetro.vpnone.core.server.model.Registration
import com.cymetro.vpnone.core.server.model.Servers
import com.cymetro.vpnone.core.server.model.UserStatusResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ServerApiService {

    @POST("api/v2/registration/")
    suspend fun registration(): Response<Registration>

    @GET("api/v2/servers/{user_key}/")
    suspend fun servers(@Path("user_key") userKey: String): Response<Servers>

    /**
     * Combines path and query, giving URLs such as api/v2/openvpn/<key>/json?server_id=7.
     */
    @GET("api/v2/openvpn/{user_key}/json")
    suspend fun config(
        @Path("user_key") userKey: String,
        @Query("server_id") serverID: Int): Response<Config>

    @GET("api/v2/me/{user_key}/")
    suspend fun status(@Path("user_key") userKey: String): Response<UserStatusResponse>

    @POST("api/v2/google/{user_key}/")
    suspend fun receipt(
        @Path("user_key") userKey: String,
        @Body receiptList: List<Receipt>
    ): Response<ReceiptResponse>
}
