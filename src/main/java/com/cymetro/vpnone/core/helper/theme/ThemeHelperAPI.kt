/*
 * Contract for switching an activity's system bars between full-screen and main styling.
 */
package com.cymetro.vpnone.core.helper.theme

interface ThemeHelperAPI{
    fun activationFullScreen()
    fun themeMain()
}
