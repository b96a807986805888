@file:JvmName("SendReceiptDialogKt")

package com.cymetro.vpnone.ui.dialogs.sendReceipt

const val SEND_RECEIPT_DIALOG_TAG = "send_receipt_dialog_tag"

/**
 * These bundle keys are shared by instance() and onStart(), so both must change together.
 */
internal const val TOKEN_RECEIPT_EXTRA = "token_receipt_extra"
internal const val ID_RECEIPT_EXTRA = "id_receipt_extra"
