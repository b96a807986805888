/*
 * Restores subscription purchases. start creates and initializes a BillingProcessor with this
 * object as its handler, then asks it to load owned purchases. When billing reports it is
 * initialized, the subscription purchase history is read on a background coroutine. Each entry
 * becomes a Receipt, and the batch is handed to receiptManager on the main thread. Only
 * onBillingInitialized does work; the other callbacks are empty.
 */
package com.cymetro.vpnone.screen.onboarding

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import com.cymetro.vpnone.core.extensions.LoggerError
import com.cymetro.vpnone.core.managers.inapp.Receipt
import com.cymetro.vpnone.core.managers.inapp.ReceiptManagerAPI
import com.anjlab.android.iab.v3.BillingCommunicationException
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RestoreViewModel(
        private val context: Application,
        private val receiptManager: ReceiptManagerAPI) : AndroidViewModel(context), BillingProcessor.IBillingHandler {


    override fun onBillingInitialized() {
        try {
            GlobalScope.launch {
                try {
                    // History is read only when billing reports support for history requests on
                    // the "subs" type; otherwise nothing is sent.
                    if (billingProcessor.isRequestBillingHistorySupported("subs")) {
                        val purchaseHistory = billingProcessor.getPurchaseHistory("subs", Bundle())
                        // The list is built and sent on the main thread; only the history query
                        // runs off it.
                        withContext(Dispatchers.Main) {
                            val listToSend = ArrayList<Receipt>()
                            purchaseHistory?.forEach {
                                listToSend.add(
                                        Receipt(
                                                it.purchaseToken,
                                                it.productId)
                                )
                            }
                            // A null or empty history sends nothing, so receiptManager never gets
                            // an empty list.
                            if (listToSend.isNotEmpty()) {
                                sendReceipt(listToSend)
                            }
                        }
                    }
                } catch (e: BillingCommunicationException) {
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onProductPurchased(productId: String, details: TransactionDetails?) {}

    override fun onBillingError(errorCode: Int, error: Throwable?) {}

    override fun onPurchaseHistoryRestored() {}

    /**
     * Set only by initBillingProcessor, so destroy called before start throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var billingProcessor: BillingProcessor

    fun start() {
        initBillingProcessor()
        // Relies on initBillingProcessor having run on the line above.
        billingProcessor.loadOwnedPurchasesFromGoogle()

    }

    private fun sendReceipt(receiptList: List<Receipt>) {
        // The whole batch is logged before it is sent.
        LoggerError(receiptList.toString())
        receiptManager.send(receiptList)
    }

    fun destroy() {
        billingProcessor.release()
    }

    private fun initBillingProcessor() {
        // Google Play licence key (base64 public key)
        this.billingProcessor = BillingProcessor(context, "YOUR_GOOGLE_PLAY_LICENSE_KEY", this)
        this.billingProcessor.initialize()
    }
}
