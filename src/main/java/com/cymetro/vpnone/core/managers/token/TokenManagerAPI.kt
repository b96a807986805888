/*
 * Contract for storing, reading and clearing a single saved token.
 */
package com.cymetro.vpnone.core.managers.token

interface TokenManagerAPI {

    fun clearToken()

    fun saveToken(token: String)

    fun getToken(): String?
}
