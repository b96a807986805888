/*
 * Sends receipts to the backend on background coroutines and reports the outcome through two
 * assignable callbacks. When no token is stored, send first registers to get a user key, saves it
 * through the token manager and then calls send again, so the token check runs once more. Assign
 * receiptSuccess and receiptError before calling send, because they are read only when the
 * response arrives.
 */
package com.cymetro.vpnone.core.managers.inapp

import android.content.Context
import com.cymetro.vpnone.core.di.BackendRepository
import com.cymetro.vpnone.core.extensions.LoggerError
import com.cymetro.vpnone.core.managers.token.TokenManagerAPI
import com.cymetro.vpnone.core.server.model.Registration
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ReceiptManager(
  private val backendRepository: BackendRepository,
  private val context: Context,
  private val tokenManager: TokenManagerAPI
) : ReceiptManagerAPI {

  override var receiptSuccess: () -> Unit = { }
  override var receiptError: () -> Unit = { }

  override fun send(receiptList: List<Receipt>) {
    if (tokenManager.getToken().isNullOrEmpty()) {
      getRegistrationToken(receiptList)
    } else {
      // GlobalScope.launch without a dispatcher runs on Dispatchers.Default, so both callbacks
      // fire off the main thread.
      GlobalScope.launch {
        try {
          val response = backendRepository.receipt(receiptList)
          if (response.isSuccessful) {
            receiptSuccess()
          } else {
            receiptError()
          }
          // Logged for both outcomes, after the callback has run.
          LoggerError(this, "Success block: ${response.code()}: ${response.message()}")
        } catch (ex: Throwable) {
          receiptError()
          LoggerError(this, "Error block: $ex")
        }
      }
    }
  }

  // Registers to obtain a user key, stores it and then retries sending the receipts
  private fun getRegistrationToken(receiptList: List<Receipt>) {
    GlobalScope.launch {
      try {
        val response = backendRepository.registration()
        // On a non-successful registration response, neither callback fires and the send is not
        // retried.
        if (response.isSuccessful) {
          val registration: Registration? = response.body()
          registration?.userKey?.let { tokenManager.saveToken(it) }
          LoggerError(this, "getRegistrationToken/userKey: ${if (response.body()?.userKey != null) "***" else null}")

          send(receiptList)
        }
      } catch (ex: Throwable) {
        LoggerError(this, "getRegistrationToken/Throwable: $ex")
      }
    }
  }

}
