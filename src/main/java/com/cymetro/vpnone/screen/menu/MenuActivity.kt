/*
 * Runs the menu screen. It inflates the data-bound layout and routes debounced button clicks to
 * MenuViewModel. It also handles results from the screens that view model opens. The view model
 * owns the premium flag. This activity refreshes it through start during setup and on each resume.
 * It forces the flag on when a subscription result or restored purchase history arrives.
 */
package com.cymetro.vpnone.screen.menu

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.cymetro.vpnone.R
import com.cymetro.vpnone.databinding.ActivityMenuBinding
import com.cymetro.vpnone.screen.RESULT_FOR_GO_TO_HOME
import com.cymetro.vpnone.screen.RESULT_SUBSCRIPTION
import com.cymetro.vpnone.screen.base.BaseActivity
import com.cymetro.vpnone.utils.setDebouncedOnClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MenuActivity : BaseActivity() {
    /**
     * Koin resolves this lazily on first access and passes this activity as a construction
     * parameter.
     */
    private val viewModel: MenuViewModel by viewModel { parametersOf(this@MenuActivity) }
    private lateinit var bind: ActivityMenuBinding

    override fun initViewModel() {
        // Assigns bind, which setClickListeners and onResume both read; either throws an
        // uninitialized lateinit error if this has not run first.
        bind = DataBindingUtil.setContentView(this, R.layout.activity_menu)
        viewModel.start()
    }

    fun purchaseHistoryRestored() {
        viewModel.setPremiumState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads bind, so initViewModel must already have assigned it by the time super.onCreate
        // returns.
        setClickListeners()
    }

    /** --------------------------------------------------------------------------------------------------------------------
     * ui utils
    ---------------------------------------------------------------------------------------------------------------------*/

    private fun setClickListeners() {
        bind.activityMenuAboutBtn.setDebouncedOnClickListener { viewModel.clickAbout() }
        bind.activityMenuShareBtn.setDebouncedOnClickListener { viewModel.clickShare() }
        bind.activityMenuRestoreBtn.setDebouncedOnClickListener { viewModel.clickRestorePurchase() }
        bind.activityMenuContactUsBtn.setDebouncedOnClickListener { viewModel.clickContactUs() }
        bind.activityMenuGetMoreWithPremiumBtn.setDebouncedOnClickListener { viewModel.clickGetMoreWithPremium() }
        bind.activityMenuRemoveAdsBtn.setDebouncedOnClickListener { viewModel.clickRemoveAds() }
    }

    /** --------------------------------------------------------------------------------------------------------------------
     * system calls backs
    ---------------------------------------------------------------------------------------------------------------------*/

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Returning to the main screen from the menu
        if (requestCode == RESULT_FOR_GO_TO_HOME && resultCode == Activity.RESULT_OK) {
            // Passes the OK result on to whatever opened the menu, so a go-home request also
            // closes this screen.
            setResult(Activity.RESULT_OK, null)
            finish()
        }

        // Premium activation finished
        if (requestCode == RESULT_SUBSCRIPTION && resultCode == Activity.RESULT_OK) {
            viewModel.setPremiumState()
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebinds the layout variables and re-reads premium status on every return to the screen,
        // so changes made elsewhere show up.
        bind.menu = viewModel
        bind.activity = this
        viewModel.start()
    }
}
