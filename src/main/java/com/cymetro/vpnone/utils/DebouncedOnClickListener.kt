/*
 * Drops repeat clicks: each view's last click time is held in a WeakHashMap, and onDebouncedClick
 * runs only on a view's first click or more than 1000 ms after its previous click.
 */
package com.cymetro.vpnone.utils

import android.os.SystemClock
import android.view.View

import java.util.WeakHashMap

abstract class DebouncedOnClickListener : View.OnClickListener {

    private val minIntervalMillis: Long  = 1000

    private val lastClickMap: MutableMap<View, Long> = WeakHashMap()

    override fun onClick(clickedView: View) {
        // Get the last click time for this view
        val previousClickTimestamp = lastClickMap[clickedView]
        val currentTimestamp = SystemClock.uptimeMillis()

        // Update the last click time for this view
        lastClickMap[clickedView] = currentTimestamp

        if (previousClickTimestamp == null || Math.abs(currentTimestamp - previousClickTimestamp) > minIntervalMillis) {
            onDebouncedClick(clickedView)
        }
    }

    abstract fun onDebouncedClick(view: View)
}

fun View.setDebouncedOnClickListener(onClick: (View) -> Unit) {
    setOnClickListener(object : DebouncedOnClickListener() {
        override fun onDebouncedClick(view: View) {
            onClick(view)
        }
    })
}
