/*
 * Hosts the main VPN screen: it binds the layout to MainViewModel, sends taps, activity results
 * and VPN status broadcasts to that view model, and shows an update snackbar when the view model
 * asks for one. initViewModel sets up the binding that onCreate's listeners then use. The status
 * receiver is registered in onResume and unregistered in onPause, so broadcasts only reach the
 * view model while the screen is in the foreground. Start, stop and resume events are passed on to
 * the view model.
 */
package com.cymetro.vpnone.screen.main

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.cymetro.vpnone.R
import com.cymetro.vpnone.core.extensions.addOnPropertyChanged
import com.cymetro.vpnone.databinding.ActivityMainBinding
import com.cymetro.vpnone.screen.INTENT_ID_SERVER_COUNTRY
import com.cymetro.vpnone.screen.RESULT_SELECT_COUNTRY
import com.cymetro.vpnone.screen.RESULT_SUBSCRIPTION
import com.cymetro.vpnone.screen.base.BaseVPNActivity
import com.cymetro.vpnone.screen.countries.OPTIMAL_LOCATION_ID
import com.cymetro.vpnone.utils.setDebouncedOnClickListener
import com.google.android.material.snackbar.Snackbar
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MainActivity: BaseVPNActivity() {

    /**
     * The activity itself is passed to the view model as a Koin parameter.
     */
    private val viewModel: MainViewModel by viewModel { parametersOf(this) }
    private lateinit var bind: ActivityMainBinding
    private lateinit var vpnBroadcastReceiver: VPNConnectBroadcastReceiver

    override fun initViewModel() {
        // Both the root binding and the included table layout get the same view model, so the two
        // layouts share one state object.
        bind = DataBindingUtil.setContentView(this, R.layout.activity_main)
        bind.main = viewModel
        bind.activityMainTable.mainTable = viewModel
        viewModel.start()
        // Only a change to true shows the snackbar; a change back to false leaves one that is
        // already shown in place.
        viewModel.needShowWarningInstallApp.addOnPropertyChanged {
            if (it.get()) showSnackbarUpdate()
        }
    }

    private fun showSnackbarUpdate(){
        // With LENGTH_INDEFINITE the snackbar stays until its action is tapped or it is dismissed.
        val snackbar = Snackbar.make(bind.root, R.string.snackbar_title_update_ready, Snackbar.LENGTH_INDEFINITE)
        snackbar.view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.snackBarBgColor))
        snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.colorAccent))
        val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
        textView.setTextColor(ContextCompat.getColor(this, R.color.whiteText))
        snackbar.setAction(R.string.snackbar_title_update_action) {
            viewModel.installInAppUpdate()
        }
        snackbar.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The listeners below read the lateinit bind, so initViewModel must have run by the time
        // super.onCreate returns.
        super.onCreate(savedInstanceState)

        // Returning true consumes the long press, so the debounced click listener set later on the
        // same button does not also run.
        bind.activityMainMenuBtn.setOnLongClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            viewModel.debug()
            true
        }

        findViewById<View>(R.id.layoutMainTableTurnOnView).setDebouncedOnClickListener {
            viewModel.clickTurnOnVPN(false)
        }

        findViewById<View>(R.id.layoutMainTableLocationView).setDebouncedOnClickListener {
            viewModel.clickOnLocation()
        }

        bind.activityMainMenuBtn.setDebouncedOnClickListener {
            viewModel.clickMenuBtn()
        }

        bind.activityMainGetMoreWithPremiumBtn.setDebouncedOnClickListener {
            viewModel.clickGetPremiumBottom()
        }

        bind.activityMainGetPremiumBtn.setDebouncedOnClickListener {
            viewModel.clickGetPremiumTop()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A country result is used only when it is OK and carries an Intent.
        if (requestCode == RESULT_SELECT_COUNTRY && resultCode == Activity.RESULT_OK && data != null){
            // A result without the country extra passes OPTIMAL_LOCATION_ID to the view model.
            val idCountry = data.getIntExtra(INTENT_ID_SERVER_COUNTRY, OPTIMAL_LOCATION_ID)
            viewModel.setConnectServer(idCountry)
        } else if (requestCode == RESULT_SUBSCRIPTION && resultCode == Activity.RESULT_OK){
            viewModel.setPremiumState(true)
        }
    }

    inner class VPNConnectBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val status = intent.extras?.getString("status")
            val detailStatus = intent.extras?.getString("detailstatus")
            // Broadcasts without a status extra are ignored.
            if (status != null) {
                viewModel.setConnectStatus(status, detailStatus!!)
            }
        }
    }

    /**
     * Each call creates a new receiver and overwrites the field, so onPause unregisters the one
     * from the latest onResume.
     */
    private fun registerReceiverService(){
        vpnBroadcastReceiver = VPNConnectBroadcastReceiver()
        val filter = IntentFilter("com.alrolin.library.VPN_STATUS")
        filter.addCategory(Intent.CATEGORY_DEFAULT)
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        ContextCompat.registerReceiver(this, vpnBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onResume() {
        super.onResume()
        registerReceiverService()
        viewModel.onResume()
    }

    override fun onPause() {
        super.onPause()
        // This balances the registration made in onResume.
        unregisterReceiver(vpnBroadcastReceiver)
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

}
