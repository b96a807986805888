/*
 * Walks a fresh install through its first start. The splash screen registers a user with the
 * backend, and main forwards to GDPR. Accepting GDPR returns to main, which now forwards to
 * onboarding, and finishing onboarding records that it was shown. Each hop uses follow<T>, which
 * takes the next activity started by the given one. The steps must run in this order because main
 * chooses its next screen from the GDPR and onboarding flags stored so far, and a last build of
 * main checks that with both flags set it starts nothing.
 */
package com.cymetro.vpnone

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.cymetro.vpnone.core.managers.settings.SettingsManagerAPI
import com.cymetro.vpnone.core.managers.token.TokenManagerAPI
import com.cymetro.vpnone.core.subscription.SubscriptionProducts
import com.cymetro.vpnone.screen.main.MainActivity
import com.cymetro.vpnone.screen.onboarding.GDPRActivity
import com.cymetro.vpnone.screen.onboarding.OnboardingActivity
import com.cymetro.vpnone.screen.splash.SplashScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class FirstStartTest : AppTest() {

    @Test
    fun newUserRegistersAcceptsGdprAndSeesOnboardingOnce() {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        // Registration completes off the main thread, so the test waits for a stored token and
        // then checks that the backend holds that token as a user key.
        waitUntil { get<TokenManagerAPI>().getToken() != null }
        assertTrue(backend.users.containsKey(get<TokenManagerAPI>().getToken()))

        val main = follow<MainActivity>(splash).get()
        val gdpr = follow<GDPRActivity>(main).get()
        // Main hands over to GDPR and finishes itself rather than staying underneath it.
        assertTrue(main.isFinishing)
        gdpr.findViewById<View>(R.id.activityGdprBtn).performClick()
        assertTrue(get<SettingsManagerAPI>().isGDPRAccept())

        val main2 = follow<MainActivity>(gdpr).get()
        val onboarding = follow<OnboardingActivity>(main2).get()
        val pager = onboarding.findViewById<ViewPager>(R.id.onboardingViewViewPager)
        // Two clicks of next move the pager from page 0 to page 2; the page change is awaited
        // rather than read at once.
        repeat(2) { onboarding.findViewById<View>(R.id.onboardingViewNextBtn).performClick() }
        waitUntil { pager.currentItem == 2 }
        // The last page offers the store's trial: its days and weekly price.
        val trial = store.catalogue.getValue(SubscriptionProducts.FREE_TRIAL.productID)
        val offer = listOf(onboarding.getString(R.string.onboadring_day_week, "7"),
            onboarding.getString(R.string.onboadring_price_week, trial["price"].asString))
        val text = { view: View, id: Int -> view.findViewById<TextView>(id).text.toString() }
        // The trial's days and price only appear after the store answers, so the last page's title
        // and price are polled until both strings match.
        waitUntil { onboarding.viewModel.data.get()!!.last().let { listOf(text(it, R.id.onboardingPageContinueTitle), text(it, R.id.onboardingPageContinuePrice)) } == offer }
        val pages = onboarding.viewModel.data.get()!!
        assertEquals(3, pages.size)
        // Continuing with the limited version must close onboarding and store that it was shown.
        pages.last().findViewById<TextView>(R.id.onboardingPageContinueWithLimited).performClick()
        assertTrue(onboarding.isFinishing)
        assertTrue(get<SettingsManagerAPI>().isOnboardingShown())

        // The next start goes straight to the main screen.
        val main3 = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Null means main started neither GDPR nor onboarding.
        assertNull(shadowOf(main3).nextStartedActivity)
    }
}
