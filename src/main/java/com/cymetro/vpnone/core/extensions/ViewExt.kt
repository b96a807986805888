/*
 * Two view helpers: a repeating fade between two alpha levels, and dp scaling by the system
 * display density.
 */
package com.cymetro.vpnone.core.extensions

import android.content.res.Resources
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

fun View.blink(
    times: Int = Animation.INFINITE,
    duration: Long = 400,
    minAlpha: Float = 0.2f,
    maxAlpha: Float = 1.0f,
    repeatMode: Int = Animation.REVERSE
) {
    // With the defaults, the view fades from 0.2 to 1.0 over 400 ms and back, repeating until the
    // animation is cleared.
    val animation = AlphaAnimation(minAlpha, maxAlpha).also {
        it.duration = duration
        it.repeatMode = repeatMode
        it.repeatCount = times
    }
    startAnimation(animation)
}

/**
 * Density is read once, e.g. at 2.0, toDP(8f) gives 16f.
 */
private val DP: Float = Resources.getSystem().displayMetrics.density

fun toDP(value: Float): Float = value * DP
