/*
 * Holds one receipt's token and subscription string, as sent to the backend.
 */
package com.cymetro.vpnone.core.managers.inapp

data class Receipt(
  val token: String,
  val subscription: String
)
