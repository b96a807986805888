/*
 * Standalone helpers that share no state: a typed data-binding change listener, number extraction
 * from text, analytics codes built on toAnalyticsInt, and a reachability check that runs ping.
 */
package com.cymetro.vpnone.core.extensions

import android.content.Context
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.databinding.Observable
import java.io.IOException
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * crossinline is required because callback runs inside the anonymous callback object rather than
 * directly in this inline body.
 */
inline fun <T : Observable> T.addOnPropertyChanged(crossinline callback: (T) -> Unit) {
    this.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(observable: Observable?, propertyId: Int) {
            callback(observable as T)
        }
    })
}

fun Any.LoggerError(msg: String) {

}

@JvmName("LoggerErrorOf")
fun LoggerError(source: Any, msg: String) = source.LoggerError(msg)

fun Context.LoggerErrorToastDebug(msg: String) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

fun String.onlyDigits(): String {
    val pattern: Pattern =
        Pattern.compile("-?\\d+")

    val matcher: Matcher = pattern.matcher(this)
    // Only the first match is returned: "ab-12c34" gives "-12", and text with no digits gives an
    // empty string.
    if (matcher.find()) {
        return matcher.group()
    }
    return ""
}

fun Boolean.toAnalyticsInt(): Int {
    return if (this) 1
    else 2
}

fun Context.checkNotificationPermissionForAnalytics(): Int = try {
    NotificationManagerCompat.from(this).areNotificationsEnabled().toAnalyticsInt()
} catch (e: Exception) {
    // Any failure maps to 0, so callers get 1 for enabled, 2 for disabled and 0 for unknown.
    0
}

fun checkNetworkAvailable(): Boolean {
    val runtime = Runtime.getRuntime()
    try {
        val ipProcess = runtime.exec("/system/bin/ping -c 1 8.8.8.8")
        // Blocks the calling thread until ping exits; exit code 0 means the single reply arrived.
        val exitValue = ipProcess.waitFor()
        return exitValue == 0
    } catch (e: IOException) {
        e.printStackTrace()
    } catch (e: InterruptedException) {
        e.printStackTrace()
    }
    return false
}
