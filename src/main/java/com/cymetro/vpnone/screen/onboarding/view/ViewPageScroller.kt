/*
 * A Scroller that makes every scroll it starts last fixedDuration milliseconds, whatever duration
 * the caller asks for or the default it would otherwise use.
 */
package com.cymetro.vpnone.screen.onboarding.view

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

class ViewPageScroller : Scroller {
    /**
     * Milliseconds. The value is read on each startScroll call, so a change applies to the next
     * scroll.
     */
    var fixedDuration = 1500

    constructor(context: Context) : super(context) {}
    constructor(context: Context, interpolator: Interpolator) : super(context, interpolator) {}
    constructor(context: Context, interpolator: Interpolator, flywheel: Boolean) : super(
        context,
        interpolator,
        flywheel
    ) {
    }

    // Always scrolls with fixedDuration, ignoring the requested duration.
    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, fixedDuration)
    }

    /**
     * Without a duration argument, Scroller would use its own default; this overload uses
     * fixedDuration instead.
     */
    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        super.startScroll(startX, startY, dx, dy, fixedDuration)
    }
}
