/*
 * Sets up the activity's system bars through ImmersionBar: full-screen mode draws content under a
 * transparent status bar, while the main theme paints both bars with the background color.
 */
package com.cymetro.vpnone.core.helper.theme

import android.app.Activity
import com.cymetro.vpnone.R
import com.gyf.immersionbar.ImmersionBar

class ThemeHelper(private val activity: Activity): ThemeHelperAPI {

    override fun activationFullScreen() {
        ImmersionBar.with(activity).apply {
            transparentStatusBar()
            statusBarDarkFont(true)
            navigationBarColor(R.color.background)
            navigationBarDarkIcon(true)
            // False lets the layout extend beneath the transparent status bar instead of being
            // padded below it.
            fitsSystemWindows(false)
            init()
        }.init()
    }

    override fun themeMain(){
        ImmersionBar.with(activity).apply {
            statusBarColor(R.color.background)
            statusBarDarkFont(true)
            navigationBarColor(R.color.background)
            navigationBarDarkIcon(true)
            fitsSystemWindows(true)
            init()
        }.init()
    }

}
