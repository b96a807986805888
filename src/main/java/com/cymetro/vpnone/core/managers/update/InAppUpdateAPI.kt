/*
 * Contract for checking, reporting and installing a flexible app update.
 */
package com.cymetro.vpnone.core.managers.update

interface InAppUpdateAPI {

    fun checkUpdate()

    fun onStop()

    fun installUpdate()

    var successfullyDownloaded: () -> Unit
}
