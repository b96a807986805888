/*
 * Robolectric tests of the About screen and its simple content page. The About screen opens the
 * page for result, carrying the chosen content's ordinal in the about_simple_intent_type extra.
 * The page shows each content's title and description. Privacy and terms links resolve to the page
 * with its home button hidden, and the home button finishes the page with RESULT_OK. simple()
 * builds the page from an intent and settles the looper before views are read, and assertShows
 * compares both texts against the content's own resources.
 */
package com.cymetro.vpnone

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.cymetro.vpnone.screen.about.AboutActivity
import com.cymetro.vpnone.screen.about.simple.AboutSimpleActivity
import com.cymetro.vpnone.screen.about.simple.content.AboutSimpleContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class AboutTest : AppTest() {

    /**
     * Settling after setup lets posted binding work fill the views before they are read.
     */
    private fun simple(intent: Intent): AboutSimpleActivity =
        Robolectric.buildActivity(AboutSimpleActivity::class.java, intent).setup().get().also { settle() }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun assertShows(screen: AboutSimpleActivity, content: AboutSimpleContent) {
        assertEquals(screen.resources.getText(content.titleResource).toString(), screen.text(R.id.activityAboutSimpleTitle))
        assertEquals(screen.resources.getText(content.descriptionResource).toString(), screen.text(R.id.activityAboutSimpleDescription))
    }

    @Test
    fun aboutShowsItsContentAndOpensEachPage() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        settle()
        assertEquals(about.getString(R.string.about_description), about.text(R.id.activityAboutDescription))

        val pages = mapOf(
            R.id.activityAboutPrivacyPolicyBtn to AboutSimpleContent.PRIVACY_POLICY,
            R.id.activityAboutTermsOfServiceBtn to AboutSimpleContent.TERMS_OF_SERVICE,
            R.id.activityAboutSubscriptionInfoBtn to AboutSimpleContent.SUBSCRIPTION_INFO)
        lateinit var page: Intent
        // nextStartedActivityForResult removes the intent it returns, so each pass sees only the
        // activity its own click started.
        for ((button, content) in pages) {
            about.findViewById<View>(button).performClick()
            val started = shadowOf(about).nextStartedActivityForResult
            // mapOf keeps insertion order, so after the loop this holds the subscription info
            // page's intent, which receiveResult uses below.
            page = started.intent
            assertEquals(AboutSimpleActivity::class.java.name, started.intent.component?.className)
            // The default of -1 matches no ordinal, so a missing extra fails.
            assertEquals(content.ordinal, started.intent.getIntExtra("about_simple_intent_type", -1))
        }

        // A page's "home" result closes this screen too, passing RESULT_OK on.
        shadowOf(about).receiveResult(page, Activity.RESULT_OK, null)
        assertTrue(about.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(about).resultCode)
    }

    @Test
    fun simpleScreenShowsEachContent() {
        // This covers every enum value, including any the About screen has no button for.
        for (content in AboutSimpleContent.values()) {
            val screen = simple(Intent(app, AboutSimpleActivity::class.java).putExtra("about_simple_intent_type", content.ordinal))
            assertShows(screen, content)
            assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.activityAboutSimpleGoToHomePageBtn).visibility)
        }
    }

    @Test
    fun privacyAndTermsLinksOpenTheirPageWithoutHome() {
        val links = mapOf("privacy" to AboutSimpleContent.PRIVACY_POLICY, "terms" to AboutSimpleContent.TERMS_OF_SERVICE)
        for ((scheme, content) in links) {
            // A link such as the privacy scheme followed by that content's title only resolves if
            // the manifest declares a filter for that scheme.
            val link = Intent(Intent.ACTION_VIEW, Uri.parse("$scheme:" + app.getString(content.titleResource)))
            val resolved = app.packageManager.resolveActivity(link, 0)
            assertEquals(AboutSimpleActivity::class.java.name, resolved?.activityInfo?.name)

            // Setting the resolved class makes the link explicit for buildActivity while keeping
            // its action and data.
            val screen = simple(link.setClassName(app, resolved!!.activityInfo.name))
            assertShows(screen, content)
            // A page opened from a link hides the home button, while one opened from About shows
            // it.
            assertEquals(View.GONE, screen.findViewById<View>(R.id.activityAboutSimpleGoToHomePageBtn).visibility)
        }
    }

    @Test
    fun homeFinishesWithOk() {
        val screen = simple(Intent(app, AboutSimpleActivity::class.java)
            .putExtra("about_simple_intent_type", AboutSimpleContent.SUBSCRIPTION_INFO.ordinal))
        screen.findViewById<View>(R.id.activityAboutSimpleGoToHomePageBtn).performClick()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }
}
