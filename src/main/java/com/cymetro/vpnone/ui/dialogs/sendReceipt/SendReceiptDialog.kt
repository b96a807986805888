/*
 * Shows a centred alert dialog built from a layout while a receipt is sent, with cancel by back
 * press or outside touch turned off. The companion's instance stores the token and subscription ID
 * in the arguments. onStart reads them back and passes them to the view model's start, which
 * begins the send. Closing is left to the view model's router callbacks.
 */
package com.cymetro.vpnone.ui.dialogs.sendReceipt

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.cymetro.vpnone.R
import org.koin.androidx.viewmodel.ext.android.viewModelByClass
import org.koin.core.parameter.parametersOf

const val SEND_RECEIPT_DIALOG_TAG = "send_receipt_dialog_tag"

internal const val TOKEN_RECEIPT_EXTRA = "token_receipt_extra"
internal const val ID_RECEIPT_EXTRA = "id_receipt_extra"

class SendReceiptDialog : DialogFragment() {

    /**
     * Resolved lazily through Koin on first access in onStart, with the host activity and this
     * dialog as definition parameters. activity!! throws if the fragment is not attached at that
     * point.
     */
    private val viewModel: SendReceiptDialogViewModel by viewModelByClass(SendReceiptDialogViewModel::class) { parametersOf(activity!!, this) }

    /**
     * Commits with state loss allowed, so showing after the host has saved its state does not
     * throw. An IllegalStateException from the transaction is caught, and the dialog is then
     * simply not added.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.let {
            val builder = AlertDialog.Builder(it)
            builder.setView(R.layout.dialog_send_receipt).create()
        } ?: super.onCreateDialog(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        val params = dialog?.run {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            window
        }?.attributes
        dialog?.window?.run {
            setBackgroundDrawableResource(android.R.color.transparent)
            params?.gravity = Gravity.CENTER
            attributes = params
        }
        // If either argument is missing, onStart returns here and start is never called.
        val token = arguments?.getString(TOKEN_RECEIPT_EXTRA) ?: return
        val id = arguments?.getString(ID_RECEIPT_EXTRA) ?: return
        viewModel.start(token, id)
    }

    companion object {

        fun instance(token: String, subscriptionID: String): SendReceiptDialog {
            return SendReceiptDialog()
                .apply {
                    val args = Bundle()
                    args.putString(TOKEN_RECEIPT_EXTRA, token)
                    args.putString(ID_RECEIPT_EXTRA, subscriptionID)
                    arguments = args
                }
        }
    }
}
