/*
 * Contract for sending receipts and reporting success or failure through assignable callbacks.
 */
package com.cymetro.vpnone.core.managers.inapp

interface ReceiptManagerAPI {

  var receiptSuccess: () -> Unit
  var receiptError: () -> Unit

  fun send(receiptList: List<Receipt>)
}
