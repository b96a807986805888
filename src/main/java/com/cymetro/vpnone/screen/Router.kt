/*
 * Handles navigation and user prompts for one activity: it starts screens, returns results to
 * callers, shows dialogs and toasts, and fires external intents. Screens opened with
 * startActivityForResult use the request codes below, and the caller tells replies apart by those
 * codes. Several methods branch on the activity's concrete type, so the same call can notify its
 * host, finish it, or do nothing. The optional dialog fragment is only used to dismiss the dialog
 * from the close methods.
 */
package com.cymetro.vpnone.screen

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.StrictMode
import android.provider.Settings
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.cymetro.vpnone.R
import com.cymetro.vpnone.screen.about.AboutActivity
import com.cymetro.vpnone.screen.about.simple.AboutSimpleActivity
import com.cymetro.vpnone.screen.about.simple.content.AboutSimpleContent
import com.cymetro.vpnone.screen.activation.ActivationActivity
import com.cymetro.vpnone.screen.countries.CountriesActivity
import com.cymetro.vpnone.screen.main.MainActivity
import com.cymetro.vpnone.screen.menu.MenuActivity
import com.cymetro.vpnone.screen.onboarding.GDPRActivity
import com.cymetro.vpnone.screen.onboarding.OnboardingActivity
import com.cymetro.vpnone.screen.splash.SplashScreenActivity
import com.cymetro.vpnone.ui.dialogs.restore.RestoreDialog
import com.cymetro.vpnone.ui.dialogs.sendReceipt.SEND_RECEIPT_DIALOG_TAG
import com.cymetro.vpnone.ui.dialogs.sendReceipt.SendReceiptDialog

/**
 * Request codes for startActivityForResult: selectCountry uses RESULT_SELECT_COUNTRY,
 * activationScreen uses RESULT_SUBSCRIPTION, and the about screens use RESULT_FOR_GO_TO_HOME.
 */
const val RESULT_SUBSCRIPTION = 100
const val RESULT_SELECT_COUNTRY = 99
const val RESULT_FOR_GO_TO_HOME = 98

/**
 * The first key carries the chosen server ID back in a result; the second carries the current
 * selection into the country list.
 */
const val INTENT_ID_SERVER_COUNTRY = "intent_id_server_country"
const val INTENT_ID_SERVER_COUNTRY_FROM_MAIN_ACTIVITY =
    "intent_id_server_country_from_main_activity"
/**
 * Extra keys set by aboutAppSimple: the content type as an ordinal, and a GDPR flag.
 */
const val ABOUT_SIMPLE_INTENT_TYPE = "about_simple_intent_type"
const val ABOUT_SIMPLE_INTENT_FROM_GDPR = "about_simple_intent_from_gdpr"

const val TYPE_TEXT = "text/plain"

private const val INTENT_CONTACT_US_EMAIL = "info@support.example"
private const val INTENT_CONTACT_US_SUBJECT = "Feedback from Android App"

/**
 * dialogFragment is null unless the router belongs to a dialog; in that case the close methods
 * dismiss nothing.
 */
class Router(
    private val activity: AppCompatActivity,
    private val dialogFragment: DialogFragment? = null
) : RouterAPI {

    override fun showSendReceiptDialog(token: String, subscriptionID: String) {
        // Checking for an attached fragment under the tag stops a second copy from opening, for
        // example after repeated taps.
        if (activity.supportFragmentManager.findFragmentByTag(SEND_RECEIPT_DIALOG_TAG) == null) {
            SendReceiptDialog.instance(token, subscriptionID)
                .show(activity.supportFragmentManager, SEND_RECEIPT_DIALOG_TAG)

        }
    }

    override fun closeSendReceiptDialog() {
        // Only these two host types get told that the receipt was sent; any other host just has
        // the dialog dismissed.
        when (activity) {
            is ActivationActivity -> {
                activity.receiptSent()
            }
            is OnboardingActivity -> {
                activity.receiptSent()
            }
        }

        dialogFragment?.dismiss()
    }

    override fun showRestore() {
        // Same duplicate guard as the receipt dialog, using a literal tag.
        if (activity.supportFragmentManager.findFragmentByTag("restore_dialog_tag") == null) {
            RestoreDialog
                .instance()
                .show(activity.supportFragmentManager, "restore_dialog_tag")

        }
    }

    override fun closeRestore(restoreState: RouterAPI.RestoreState) {
        when (restoreState) {
            RouterAPI.RestoreState.ERROR -> {
                showToastNormal(getString(R.string.dialog_restore_error))
            }
            RouterAPI.RestoreState.SUCCESS -> {
                showToastNormal(getString(R.string.dialog_restore_success))
                // Only a successful restore notifies the host, and only when it is an onboarding
                // or menu screen; the other outcomes just show a toast.
                when (activity) {
                    is OnboardingActivity -> {
                        activity.purchaseHistoryRestored()
                    }
                }
                when (activity) {
                    is MenuActivity -> {
                        activity.purchaseHistoryRestored()
                    }
                }
            }
            RouterAPI.RestoreState.SUBSCRIPTION_NOT_FOUND -> {
                showToastNormal(getString(R.string.dialog_restore_not_found))
            }
        }

        dialogFragment?.dismiss()
    }

    override fun clickConnectToThisServer(idServer: Int) {
        when (activity) {
            is CountriesActivity -> {
                // Sends the server ID back as RESULT_OK data to whoever started the country list
                // with RESULT_SELECT_COUNTRY, then closes the list.
                val intent = Intent()
                intent.putExtra(INTENT_ID_SERVER_COUNTRY, idServer)
                activity.setResult(
                    AppCompatActivity.RESULT_OK,
                    intent
                )
                activity.finish()
            }
            else -> {
                TODO("Need impl")
            }
        }
    }

    override fun contactUs(token: String) {
        // The five leading newlines leave room for the user's message above the device details,
        // and the token comes last.
        val text = "\n\n\n\n\n" +
                "OS: Android,\n" +
                "Model: ${Build.MANUFACTURER} ${Build.MODEL}," +
                "\nSystem Version: ${Build.VERSION.SDK_INT}," +
                "\nVersion: 1.1.070-armeabi-v7a," +
                "\nToken: $token"
        // ACTION_SENDTO with a bare mailto: URI limits the chooser to mail apps, while the
        // recipient goes in EXTRA_EMAIL.
        val email = Intent(Intent.ACTION_SENDTO)
        email.data = Uri.parse("mailto:")
        email.putExtra(Intent.EXTRA_EMAIL, arrayOf(INTENT_CONTACT_US_EMAIL))
        email.putExtra(Intent.EXTRA_TEXT, text)
        email.putExtra(Intent.EXTRA_SUBJECT, INTENT_CONTACT_US_SUBJECT)
        // If no app can handle the intent, startActivity throws; the exception message is shown as
        // a toast, and a null message shows nothing.
        try {
            activity.startActivity(
                Intent.createChooser(
                    email,
                    getString(R.string.intent_chooser_contact_us)
                )
            )
        } catch (e: Exception) {
            e.message?.let {
                showToastNormal(it)
            }
        }
    }

    override fun shareApp() {
        // Installs an empty VM policy, which replaces any VM policy checks set earlier in the
        // process.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        val share = Intent(Intent.ACTION_SEND)
        share.type = TYPE_TEXT
        // The share text resource is formatted with the package name as its argument.
        val msg = activity.getString(R.string.share_app_text, activity.packageName)
        share.putExtra(Intent.EXTRA_TEXT, msg)
        activity.startActivity(Intent.createChooser(share, getString(R.string.intent_chooser_share)))
    }

    override fun activationScreen() {
        val intent = Intent(activity, ActivationActivity::class.java)
        // The result comes back under RESULT_SUBSCRIPTION, and passing 0, 0 turns off the
        // transition animation.
        activity.startActivityForResult(intent, RESULT_SUBSCRIPTION)
        activity.overridePendingTransition(0, 0)
    }

    override fun openSettingApp() {
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // The package URI opens this app's own page in system settings.
            data = Uri.fromParts("package", activity.packageName, null)
        }
        activity.startActivity(intent)
        // The current screen backs out straight after settings is launched.
        activity.onBackPressed()
    }

    override fun selectCountry(selectedCountry: Int?) {
        val intent = Intent(activity, CountriesActivity::class.java)
        // The extra is only set for a non-null ID, so a missing extra means nothing is selected
        // yet.
        if (selectedCountry != null) {
            intent.putExtra(
                INTENT_ID_SERVER_COUNTRY_FROM_MAIN_ACTIVITY,
                selectedCountry
            )
        }
        activity.startActivityForResult(intent, RESULT_SELECT_COUNTRY)
    }

    override fun goToHome() {
        // Both supported hosts finish with RESULT_OK and no data, which reaches the caller under
        // RESULT_FOR_GO_TO_HOME.
        when (activity) {
            is AboutSimpleActivity -> {
                activity.setResult(
                    AppCompatActivity.RESULT_OK,
                    null
                )
                activity.finish()
            }
            is ActivationActivity -> {
                activity.setResult(
                    AppCompatActivity.RESULT_OK,
                    null
                )
                activity.finish()
            }
            else -> {
                TODO("Need impl")
            }
        }
    }

    override fun aboutAppSimple(type: AboutSimpleContent, fromGDPR: Boolean) {
        val intent = Intent(activity, AboutSimpleActivity::class.java)
        // The content is passed by ordinal, so reordering AboutSimpleContent changes which content
        // an existing index means.
        intent.putExtra(ABOUT_SIMPLE_INTENT_TYPE, type.ordinal)
        intent.putExtra(ABOUT_SIMPLE_INTENT_FROM_GDPR, fromGDPR)
        activity.startActivityForResult(intent, RESULT_FOR_GO_TO_HOME)
    }

    override fun aboutApp() {
        val intent = Intent(activity, AboutActivity::class.java)
        activity.startActivityForResult(intent, RESULT_FOR_GO_TO_HOME)
    }

    override fun about() {
        val intent = Intent(activity, MenuActivity::class.java)
        activity.startActivityForResult(intent, RESULT_FOR_GO_TO_HOME)
    }

    override fun reloadApp() {
        val intent = Intent(activity, SplashScreenActivity::class.java)
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, leaving the splash
        // screen as the only one and restarting the flow.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(intent)
        activity.overridePendingTransition(0, 0)
    }

    /**
     * This overload calls Toast directly, so it must run on the main thread.
     */
    override fun showToastNormal(resId: Int) {
        Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show()
    }

    override fun showToastNormal(msg: String) {
        // Posting to the UI thread lets this overload be called from any thread, such as from
        // contactUs's catch block or a background callback.
        activity.runOnUiThread {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
        }
    }

    override fun finishActivity() {
        activity.finish()
    }

    override fun onboarding() {
        val intent = Intent(activity, OnboardingActivity::class.java)
        activity.startActivity(intent)
        activity.overridePendingTransition(0, 0)
    }

    override fun gdpr() {
        // Unlike onboarding, this also finishes the current screen, so back does not return to it.
        val intent = Intent(activity, GDPRActivity::class.java)
        activity.startActivity(intent)
        activity.overridePendingTransition(0, 0)
        activity.finish()
    }

    override fun mainScreen() {
        // Only the splash and GDPR screens move on to the main screen; other hosts do nothing.
        when (activity) {
            is SplashScreenActivity -> {
                val intent = Intent(activity, MainActivity::class.java)
                activity.startActivity(intent)
                activity.finish()
            }
            is GDPRActivity -> {
                val intent = Intent(activity, MainActivity::class.java)
                activity.startActivity(intent)
                activity.finish()
            }
        }
    }

    /**
     * Left empty, so calling it has no effect.
     */
    override fun debug() {}

    /**
     * Resolves string resources through the wrapped activity.
     */
    private fun getString(res: Int): String {
        return activity.getString(res)
    }
}
