/*
 * Activity whose only setup step starts a splash view model that Koin builds with this activity as
 * its parameter.
 */
package com.cymetro.vpnone.screen.splash

import com.cymetro.vpnone.screen.base.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SplashScreenActivity : BaseActivity() {

    private val viewModel: SplashViewModel by viewModel { parametersOf(this) }

    override fun initViewModel() {
        viewModel.start()
    }
}
