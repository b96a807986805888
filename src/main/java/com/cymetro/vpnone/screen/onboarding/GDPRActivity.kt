/*
 * Shows the consent screen, binding its layout to a GDPRViewModel and to the activity itself, and
 * keeping a RestoreViewModel alive from initViewModel until onDestroy. `bind` is assigned only in
 * initViewModel, so the description and click setup in onCreate depend on that having run first.
 * The privacy-policy phrase in the description becomes a link whose intent comes back through
 * onNewIntent, and its scheme is handed to the view model.
 */
package com.cymetro.vpnone.screen.onboarding

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import androidx.databinding.DataBindingUtil
import com.cymetro.vpnone.R
import com.cymetro.vpnone.databinding.ActivityGdprBinding
import com.cymetro.vpnone.screen.base.BaseActivity
import com.cymetro.vpnone.utils.setDebouncedOnClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.regex.Pattern

class GDPRActivity : BaseActivity() {

    private lateinit var bind: ActivityGdprBinding

    /**
     * The activity is passed as a Koin parameter when the view model is created.
     */
    private val viewModel: GDPRViewModel by viewModel {
        parametersOf(
            this
        )
    }
    private val restoreViewModel: RestoreViewModel by viewModel()

    override fun initViewModel() {

        bind = DataBindingUtil.setContentView(this, R.layout.activity_gdpr)

        bind.setActivity(this)
        bind.gdpr = viewModel

        restoreViewModel.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initPrivacyPolicyDesc()

        setClickListeners()
    }

    override fun onDestroy() {
        super.onDestroy()

        restoreViewModel.destroy()
    }

    private fun setClickListeners(){
        bind.activityGdprCollectData.setDebouncedOnClickListener {
            viewModel.clickCollectData()
        }
    }

    private fun initPrivacyPolicyDesc() {
        val privacyPolicy = getString(R.string.gdpr_desc_privacy)

        // The localized phrase is inserted into the description template, so the link text always
        // matches what is displayed.
        bind.activityGdprDescription.text = String.format(getString(R.string.gdpr_desc), privacyPolicy)
        bind.activityGdprDescription.movementMethod = LinkMovementMethod.getInstance()

        // Links the privacy policy text to the "privacy:" scheme handled in onNewIntent
        val pattern = Pattern.compile(privacyPolicy)
        // The phrase is compiled as a regular expression, so every match becomes a link with URL
        // "privacy:" plus the matched text, which gives the scheme "privacy".
        Linkify.addLinks( bind.activityGdprDescription, pattern, "privacy:")


    }

    override fun onNewIntent(intent: Intent?) {
        if (intent != null) {
            if (intent.scheme != null) {
                // Intents without a scheme are ignored, and any scheme the view model does not
                // know is dropped there.
                viewModel.checkIntent(intent.scheme!!)
            }
        }
        super.onNewIntent(intent)

    }

    override fun onBackPressed() {
        // Closes every activity in this task instead of returning to a previous screen.
        finishAffinity()
    }
}
