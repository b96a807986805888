package com.cymetro.vpnone

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.cymetro.vpnone.screen.onboarding.GDPRActivity
import com.cymetro.vpnone.screen.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast
import stubs.billing.PlayBillingStub

/** The billing stand-in owning [history] (purchase data JSON), as a test needs. */
class OwningStore(private val history: List<String>) : PlayBillingStub() {
    override fun getPurchaseHistory(v: Int, p: String?, type: String?, token: String?, extra: Bundle?) =
        super.getPurchaseHistory(v, p, type, token, extra).apply {
            putStringArrayList("INAPP_PURCHASE_DATA_LIST", ArrayList(history))
            putStringArrayList("INAPP_DATA_SIGNATURE_LIST", ArrayList(history.map { "" }))
        }
}

/** Restoring from onboarding and on the GDPR screen, against a store that owns what each test gives it. */
class RestoreTest : AppTest() {

    @Test
    fun onboardingRestoreLinkClosesAsNotFoundWhenNothingIsOwned() {
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        val started = recordStartedFragmentTags(onboarding)
        val pager = onboarding.findViewById<ViewPager>(R.id.onboardingViewViewPager)
        repeat(2) { onboarding.findViewById<View>(R.id.onboardingViewNextBtn).performClick() }
        waitUntil { pager.currentItem == 2 }
        // Only the last page shows the restore link.
        (0 until pager.childCount).map { pager.getChildAt(it).findViewById<View>(R.id.onboardingPageRestore) }
            .single { it.visibility == View.VISIBLE }.performClick()

        val notFound = onboarding.getString(R.string.dialog_restore_not_found)
        waitUntil { ShadowToast.getTextOfLatestToast() == notFound }
        settle()
        assertEquals(listOf("restore_dialog_tag"), started.distinct())
        assertTrue("history subs" in store.asked)
        assertNull(onboarding.supportFragmentManager.findFragmentByTag("restore_dialog_tag"))
        assertFalse(onboarding.isFinishing)
    }

    @Test
    fun gdprScreenSendsTheStoreHistoryAndNothingWithoutOne() {
        val http = HttpLog()
        Robolectric.buildActivity(GDPRActivity::class.java).setup()
        waitUntil { "history subs" in store.asked }
        settle()

        val owned = """{"productId":"vpnone.month","purchaseToken":"old-token","purchaseTime":0,"developerPayload":""}"""
        connectStore(app, OwningStore(listOf(owned)))
        Robolectric.buildActivity(GDPRActivity::class.java).setup()
        waitUntil { http.lines.any { it.startsWith("<-- 402") } }
        http.close()

        // Robolectric connects the library's two binds (constructor and initialize) separately, so a
        // history may be read and sent twice; a device connects one.
        val receipts = http.lines.filter { it.startsWith("[") }.distinct()
        assertEquals(listOf("""[{"token":"old-token","subscription":"vpnone.month"}]"""), receipts)
    }
}
