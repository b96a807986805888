/*
 * Shows the server list screen. The base onCreate runs initViewModel, which binds the layout and
 * starts the view model with the server id from the intent. initRV and setClickListeners then wire
 * the list and the free-location row. Row taps and the free-location view both reach
 * clickOnServerInRv, the latter with OPTIMAL_LOCATION_ID. A successful subscription result unlocks
 * the list.
 */
package com.cymetro.vpnone.screen.countries

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cymetro.vpnone.R
import com.cymetro.vpnone.databinding.ActivityCountriesBinding
import com.cymetro.vpnone.screen.INTENT_ID_SERVER_COUNTRY_FROM_MAIN_ACTIVITY
import com.cymetro.vpnone.screen.RESULT_SUBSCRIPTION
import com.cymetro.vpnone.screen.base.BaseActivity
import com.cymetro.vpnone.screen.countries.adapter.CountriesRvAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CountriesActivity: BaseActivity(),
        CountriesRvAdapter.ItemClickListener {

    /**
     * The activity is passed as a parameter to the view model's factory.
     */
    private val viewModel: CountriesViewModel by viewModel { parametersOf(this) }

    private lateinit var bind: ActivityCountriesBinding
    private lateinit var rvAdapter: CountriesRvAdapter

    override fun initViewModel() {
        bind = DataBindingUtil.setContentView(this, R.layout.activity_countries)
        bind.countries = viewModel
        bind.activity = this
        viewModel.start(checkIntent())
    }

    /**
     * super.onCreate has already run initViewModel, so bind is set before initRV and
     * setClickListeners use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initRV()
        setClickListeners()
    }

    private fun checkIntent(): Int {
        // Returns OPTIMAL_LOCATION_ID when the extra is absent.
        return intent.getIntExtra(INTENT_ID_SERVER_COUNTRY_FROM_MAIN_ACTIVITY, OPTIMAL_LOCATION_ID)
    }

    private fun setClickListeners() {
        bind.activityCountriesFreeLocationView.setOnClickListener {
            viewModel.clickOnServerInRv(OPTIMAL_LOCATION_ID)
        }
    }

    private fun initRV() {
        rvAdapter = CountriesRvAdapter(this, this).also {
            bind.activityCountriesAvailableServersRv.apply {
                adapter = it
                itemAnimator = null
                layoutManager = LinearLayoutManager(this@CountriesActivity)
            }
        }
        // isPremiumUser was filled by viewModel.start during initViewModel, so this reads the user
        // manager's current status.
        if (viewModel.isPremiumUser.get() == false)
            rvAdapter.setLockedState(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_SUBSCRIPTION returning RESULT_OK marks the user premium and unlocks the list.
        if (requestCode == RESULT_SUBSCRIPTION && resultCode == Activity.RESULT_OK) {
            viewModel.setPremiumState(true)
            rvAdapter.setLockedState(false)
        }
    }

    override fun onItemClicked(viewHolder: RecyclerView.ViewHolder) {
        // The adapter position is used directly as an index into serversList.
        viewModel.clickOnServerInRv(viewHolder.adapterPosition)
    }

}
