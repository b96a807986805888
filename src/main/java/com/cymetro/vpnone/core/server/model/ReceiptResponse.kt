/*
 * Body of the receipt endpoint's reply, holding only a detail message.
 */
package com.cymetro.vpnone.core.server.model

data class ReceiptResponse(
    val detail: String
)
