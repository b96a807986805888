/*
 * Exercises each menu button: about, share, contact, restore, and the two purchase buttons, which
 * premium state hides. menu() builds the menu activity and settles pending work first. Each click
 * is checked through the intent the activity's shadow records as started. Results are fed back
 * with receiveResult, as if the started screen had returned them.
 */
package com.cymetro.vpnone

import android.app.Activity
import android.content.Intent
import android.view.View
import com.cymetro.vpnone.core.managers.registration.RegistrationManagerAPI
import com.cymetro.vpnone.core.managers.token.TokenManagerAPI
import com.cymetro.vpnone.core.managers.user.UserManagerAPI
import com.cymetro.vpnone.screen.about.AboutActivity
import com.cymetro.vpnone.screen.activation.ActivationActivity
import com.cymetro.vpnone.screen.menu.MenuActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class MenuTest : AppTest() {

    private fun menu(): MenuActivity = Robolectric.buildActivity(MenuActivity::class.java).setup().get().also { settle() }

    @Test
    fun aboutOpensAboutScreenAndItsHomeResultClosesTheMenu() {
        val menu = menu()
        menu.click(R.id.activityMenuAboutBtn)
        val started = shadowOf(menu).nextStartedActivityForResult
        assertEquals(AboutActivity::class.java.name, started.intent.component?.className)

        // A RESULT_OK from the about screen makes the menu finish with RESULT_OK too, passing the
        // outcome on to whichever screen opened the menu.
        shadowOf(menu).receiveResult(started.intent, Activity.RESULT_OK, null)
        assertTrue(menu.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(menu).resultCode)
    }

    @Test
    fun shareOffersTextWithThePackageName() {
        val menu = menu()
        menu.click(R.id.activityMenuShareBtn)
        val chooser = shadowOf(menu).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the real intent in EXTRA_INTENT; !! fails the test if it is missing.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains(app.packageName))
    }

    @Test
    fun contactUsMailsTheUserKey() {
        // Registers first so that a user key exists; the body of the contact mail must contain
        // that key.
        get<RegistrationManagerAPI>().start()
        waitUntil { get<TokenManagerAPI>().getToken() != null }
        val key = get<TokenManagerAPI>().getToken()!!
        assertTrue(backend.users.containsKey(key))

        val menu = menu()
        menu.click(R.id.activityMenuContactUsBtn)
        val chooser = shadowOf(menu).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data?.scheme)
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains(key))
    }

    @Test
    fun restoreClosesAsNotFoundWhenNothingIsOwned() {
        val menu = menu()
        menu.click(R.id.activityMenuRestoreBtn)
        // The restore dialog is added by a fragment transaction, so pending transactions run
        // before it is looked up by tag.
        menu.supportFragmentManager.executePendingTransactions()
        assertNotNull(menu.supportFragmentManager.findFragmentByTag("restore_dialog_tag"))

        val notFound = menu.getString(R.string.dialog_restore_not_found)
        // With nothing owned, restore ends with the not-found toast; settle() then lets the
        // dialog's removal go through before the test checks that it is gone.
        waitUntil { ShadowToast.getTextOfLatestToast() == notFound }
        settle()
        assertNull(menu.supportFragmentManager.findFragmentByTag("restore_dialog_tag"))
    }

    @Test
    fun premiumAndRemoveAdsOpenActivationWhoseSuccessHidesThem() {
        val menu = menu()
        val buttons = listOf(R.id.activityMenuGetMoreWithPremiumBtn, R.id.activityMenuRemoveAdsBtn)
        // Only the last button's intent is kept. Both buttons must open activation with request
        // code 100, so one result answers for either of them.
        lateinit var activation: Intent
        for (id in buttons) {
            assertEquals(View.VISIBLE, menu.visibility(id))
            menu.click(id)
            val started = shadowOf(menu).nextStartedActivityForResult
            assertEquals(ActivationActivity::class.java.name, started.intent.component?.className)
            assertEquals(100, started.requestCode)
            activation = started.intent
        }

        // A successful activation makes the user premium and hides both purchase buttons.
        shadowOf(menu).receiveResult(activation, Activity.RESULT_OK, null)
        settle()
        assertTrue(get<UserManagerAPI>().isPremium())
        buttons.forEach { assertEquals(View.GONE, menu.visibility(it)) }
    }

    @Test
    fun premiumUserSeesNoPurchaseButtons() {
        // Premium is set before the menu is built, so both buttons start hidden without any
        // activation.
        get<UserManagerAPI>().setPremiumState(true)
        val menu = menu()
        assertEquals(View.GONE, menu.visibility(R.id.activityMenuGetMoreWithPremiumBtn))
        assertEquals(View.GONE, menu.visibility(R.id.activityMenuRemoveAdsBtn))
    }
}
