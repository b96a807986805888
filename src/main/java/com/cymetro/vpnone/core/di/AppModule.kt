package com.cymetro.vpnone.core.di

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel

import com.cymetro.vpnone.core.helper.theme.ThemeHelper
import com.cymetro.vpnone.core.managers.ads.AdsManager
import com.cymetro.vpnone.core.managers.analytics.AnalyticsManager
import com.cymetro.vpnone.core.managers.inapp.ReceiptManager
import com.cymetro.vpnone.core.managers.update.InAppUpdate
import com.cymetro.vpnone.core.managers.vpnmanager.VPNManager
import com.cymetro.vpnone.core.usecase.ReviewUseCase
import com.cymetro.vpnone.screen.Router
import com.cymetro.vpnone.screen.main.MainActivity
import com.cymetro.vpnone.screen.main.MainViewModel
import com.cymetro.vpnone.screen.menu.MenuViewModel
import com.cymetro.vpnone.screen.onboarding.OnboardingViewModel

import org.koin.dsl.module.module

// The hosting activity is passed as the first injection parameter.
val main = module {
    // A new view model is built on every request, so Router, ThemeHelper, VPNManager and the other
    // activity-bound objects are created for that activity and never shared with another one.
    factory { (activity: MainActivity) ->
        MainViewModel(
            get(),
            Router(activity),
            ThemeHelper(activity),
            VPNManager(
                get(),
                get(),
                activity,
                get()
            ),
            AdsManager(activity, get()),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            InAppUpdate(
                activity,
                get()
            ),
            ReviewUseCase(activity, get())
        )
    } bind ViewModel::class
}

val menu = module {
    // Any AppCompatActivity can host this, not only MainActivity, and it must be passed as the
    // first parameter.
    factory { (activity: AppCompatActivity) ->
        MenuViewModel(
            get(),
            Router(activity),
            ThemeHelper(activity),
            get(),
            AnalyticsManager(),
            get()
        )
    } bind ViewModel::class
}

val onboarding = module {
    factory { (activity: AppCompatActivity) ->
        OnboardingViewModel(
            get(),
            Router(activity),
            ThemeHelper(activity),
            get(),
            get(),
            AnalyticsManager()
        )
    } bind ViewModel::class
}

val receiptManager = module {
    // A single instance serves the whole app. It takes no activity, so nothing in it is tied to
    // one screen.
    single {
        ReceiptManager(
            get<BackendRepository>(),
            get(),
            get()
        )
    }
}
