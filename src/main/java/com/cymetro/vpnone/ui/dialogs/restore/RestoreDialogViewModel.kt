/*
 * Restores subscription purchases through the Play billing library and reports the outcome with
 * the router's closeRestore. start() creates and initializes a BillingProcessor, whose initialized
 * callback reads subscription history on a background coroutine and hands the resulting receipts
 * to the receipt manager on the main thread. The receipt manager's callbacks, set in init, close
 * with SUCCESS or ERROR. A billing error closes with ERROR directly.
 */
package com.cymetro.vpnone.ui.dialogs.restore

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import com.anjlab.android.iab.v3.BillingCommunicationException
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import com.cymetro.vpnone.core.managers.inapp.Receipt
import com.cymetro.vpnone.core.managers.inapp.ReceiptManagerAPI
import com.cymetro.vpnone.screen.RouterAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RestoreDialogViewModel(
    private val context: Application,
    private val receiptManager: ReceiptManagerAPI,
    private val router: RouterAPI
) : AndroidViewModel(context), BillingProcessor.IBillingHandler {

    private lateinit var billingProcessor: BillingProcessor

    init {
        // Assigning these replaces any callbacks receiptManager held before, so only the latest
        // view model built receives its results.
        receiptManager.receiptSuccess = { router.closeRestore(RouterAPI.RestoreState.SUCCESS) }
        receiptManager.receiptError = { router.closeRestore(RouterAPI.RestoreState.ERROR) }
    }

    fun start() {
        billingProcessor = BillingProcessor(context, "YOUR_GOOGLE_PLAY_LICENSE_KEY", this)
        billingProcessor.initialize()
    }

    /**
     * billingProcessor is lateinit, so calling this before start() throws.
     */
    fun destroy() {
        billingProcessor.release()
    }

    /**
     * Sends the subscription history as receipts; with no history to read, nothing is sent and
     * the dialog closes as not found.
     */
    override fun onBillingInitialized() {
        GlobalScope.launch {
            val history = try {
                // Unsupported history gives null, and so does a BillingCommunicationException from
                // either call.
                if (billingProcessor.isRequestBillingHistorySupported("subs"))
                    billingProcessor.getPurchaseHistory("subs", Bundle()) else null
            } catch (e: BillingCommunicationException) {
                null
            }
            // A null history stays null. Each entry's purchaseToken and productId form one
            // Receipt.
            val receipts = history?.map { Receipt(it.purchaseToken, it.productId) }
            withContext(Dispatchers.Main) {
                // isNullOrEmpty treats a failed read and an empty history alike.
                if (receipts.isNullOrEmpty()) router.closeRestore(RouterAPI.RestoreState.SUBSCRIPTION_NOT_FOUND)
                else receiptManager.send(receipts)
            }
        }
    }

    override fun onBillingError(errorCode: Int, error: Throwable?) {
        router.closeRestore(RouterAPI.RestoreState.ERROR)
    }

    /**
     * Purchases and restore notices are ignored; only the history read after initialization drives
     * the result.
     */
    override fun onProductPurchased(productId: String, details: TransactionDetails?) {}

    override fun onPurchaseHistoryRestored() {}
}
