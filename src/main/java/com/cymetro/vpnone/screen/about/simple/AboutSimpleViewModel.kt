/*
 * Backs the simple page. It applies the main theme on creation, exposes an observable flag for
 * whether the page was opened from the menu, and routes the go-home click.
 */
package com.cymetro.vpnone.screen.about.simple

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import com.cymetro.vpnone.core.helper.theme.ThemeHelperAPI
import com.cymetro.vpnone.screen.RouterAPI

class AboutSimpleViewModel(
    context: Application,
    private val router: RouterAPI,
    themeHelper: ThemeHelperAPI
) : AndroidViewModel(context) {

    /**
     * Starts true and only markNotFromMenu changes it. Because it is an ObservableBoolean, bound
     * views see the change.
     */
    private val isFromMenu = ObservableBoolean(true)

    init {
        themeHelper.themeMain()
    }

    fun isFromMenu() = isFromMenu

    fun markNotFromMenu() {
        isFromMenu.set(false)
    }

    fun clickGoToHomePage() {
        router.goToHome()
    }

}
