/*
 * Single entry point for showing an ad when conditions allow it.
 */
package com.cymetro.vpnone.core.managers.ads

interface AdsManagerAPI {
    fun tryShow()
}
