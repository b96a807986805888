package com.cymetro.vpnone.core.ping

import java.io.IOException
import java.net.InetAddress

/**
 * Times InetAddress.isReachable: an ICMP echo where the process may send one, otherwise a TCP
 * connection to the echo port, where a refusal also counts as an answer.
 */
class Ping private constructor(private val address: String) {

    private var delayMillis = 0L
    private var times = 1

    /** Mean round trip of the answered tries in milliseconds; null when none was answered. */
    var timeTaken: Float? = null
        private set

    fun setDelayMillis(delayMillis: Long) = apply { this.delayMillis = delayMillis }

    fun setTimes(times: Int) = apply { this.times = times }

    /** Blocks for up to times * TIMEOUT_MILLIS plus the delays between tries. */
    fun doPing() = apply {
        val taken = (1..times).mapNotNull { i ->
            if (i > 1) Thread.sleep(delayMillis)
            try {
                val start = System.nanoTime()
                if (InetAddress.getByName(address).isReachable(TIMEOUT_MILLIS)) (System.nanoTime() - start) / 1e6f else null
            } catch (e: IOException) {
                null
            }
        }
        timeTaken = if (taken.isEmpty()) null else taken.average().toFloat()
    }

    companion object {
        const val TIMEOUT_MILLIS = 1000

        fun onAddress(address: String) = Ping(address)
    }
}
