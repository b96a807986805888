/*
 * Screen that binds the debug layout to DebugViewModel and starts it.
 */
package com.cymetro.vpnone.screen.debug

import androidx.databinding.DataBindingUtil
import com.cymetro.vpnone.R
import com.cymetro.vpnone.databinding.ActivityDebugBinding
import com.cymetro.vpnone.screen.base.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DebugActivity : BaseActivity() {

    /**
     * Koin builds the view model with this activity passed as a parameter.
     */
    private val viewModel: DebugViewModel by viewModel { parametersOf(this) }

    private lateinit var bind: ActivityDebugBinding

    override fun initViewModel() {
        bind = DataBindingUtil.setContentView(this, R.layout.activity_debug)
        // The view model is assigned to the layout before start() fills its fields, so the bound
        // views show the values start() sets.
        bind.debug = viewModel
        viewModel.start()
    }
}
