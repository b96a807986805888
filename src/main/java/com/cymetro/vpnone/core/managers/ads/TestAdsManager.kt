/*
 * Ads implementation whose tryShow returns without showing anything, whatever the user's premium
 * state.
 */
package com.cymetro.vpnone.core.managers.ads

import android.app.Activity
import com.cymetro.vpnone.core.managers.user.UserManagerAPI

class TestAdsManager(
    private val ctx: Activity,
    private val userManager: UserManagerAPI
): AdsManagerAPI {

    override fun tryShow(){
    }
}
