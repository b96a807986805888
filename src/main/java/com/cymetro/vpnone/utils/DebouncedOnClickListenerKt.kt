@file:JvmName("DebouncedOnClickListenerKt")

package com.cymetro.vpnone.utils

import android.view.View

/**
 * Each call creates a fresh listener with its own map, so the 1000 ms window is per view.
 */
fun View.setDebouncedOnClickListener(onClick: (View) -> Unit) {
    setOnClickListener(object : DebouncedOnClickListener() {
        override fun onDebouncedClick(view: View) {
            onClick(view)
        }
    })
}
