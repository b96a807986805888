/*
 * Sends one receipt through the receipt manager and closes the dialog through the router once the
 * manager reports either success or error.
 */
package com.cymetro.vpnone.ui.dialogs.sendReceipt

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.cymetro.vpnone.core.managers.inapp.Receipt
import com.cymetro.vpnone.core.managers.inapp.ReceiptManagerAPI
import com.cymetro.vpnone.screen.RouterAPI

class SendReceiptDialogViewModel(
    private val context: Application,
    private val receiptManager: ReceiptManagerAPI,
    private val router: RouterAPI
) : AndroidViewModel(context) {

    init {
        receiptManager.run {
            receiptError = { router.closeSendReceiptDialog() }
            receiptSuccess = { router.closeSendReceiptDialog() }
        }
    }

    fun start(token: String, subscriptionID: String) {
        // Wraps the pair in a one-element list. The outcome comes back only through the callbacks
        // assigned in init.
        receiptManager.send(arrayListOf(Receipt(token, subscriptionID)))
    }
}
