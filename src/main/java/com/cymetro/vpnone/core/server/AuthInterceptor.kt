package com.cymetro.vpnone.core.server

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Passes each request on unchanged: the backend knows the user by the user_key in the path, so no
 * header is added.
 */
class AuthInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
