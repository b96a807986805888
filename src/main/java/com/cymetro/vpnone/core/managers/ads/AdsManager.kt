/*
 * Shows AdMob interstitial ads to non-premium users. Construction runs in declaration order: it
 * marks requests as not child-directed, initializes the SDK, creates the interstitial, then loads
 * the first ad. tryShow displays an ad only once one has finished loading, and closing that ad
 * triggers the next load.
 */
package com.cymetro.vpnone.core.managers.ads

import android.app.Activity
import com.cymetro.vpnone.core.managers.user.UserManagerAPI
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration

class AdsManager(
    private val ctx: Activity,
    private val userManager: UserManagerAPI
): AdsManagerAPI {

    init {
        MobileAds.getRequestConfiguration().toBuilder().let {
            it.setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE)
            MobileAds.setRequestConfiguration(it.build())
        }
        initialize()
    }

    private val interstitialAd: InterstitialAd = InterstitialAd(ctx).apply {
        adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
    }

    /**
     * Must stay below the interstitialAd declaration, because Kotlin runs initializers top to
     * bottom; moved above it, load would touch a property that is not yet initialized.
     */
    init {
        load()
    }

    override fun tryShow(){
        if (!userManager.isPremium()) {
            showInterstitial()
        }
    }

    private fun initialize() {
        MobileAds.initialize(ctx) { }
    }

    private fun showInterstitial(){
        if(interstitialAd.isLoaded){
            interstitialAd.show()
        }
    }

    private fun load(){
        if(!userManager.isPremium()) {
            interstitialAd.loadAd(AdRequest.Builder().build())
            interstitialAd.adListener = object : AdListener(){
                override fun onAdOpened() {

                }

                override fun onAdLoaded() {

                }

                // Requests a fresh ad so that a later tryShow can find one already loaded.
                override fun onAdClosed() {
                    interstitialAd.loadAd(AdRequest.Builder().build())
                }
            }
        }
    }

}
