/*
 * Builds the app's Koin dependency graph and gathers every module into modulesApp. Each screen
 * module builds its view model from an activity that the caller passes as an injection parameter,
 * and creates helpers such as Router and ThemeHelper around that activity. Managers and storage
 * are singletons that are shared through get(). The token and user managers both read the one
 * SharedPreferences single, which provideSharedPreferences opens as an encrypted file.
 */
package com.cymetro.vpnone.core.di

import android.app.Application
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.cymetro.vpnone.core.helper.theme.ThemeHelper
import com.cymetro.vpnone.core.managers.ads.AdsManager
import com.cymetro.vpnone.core.managers.analytics.AmplitudeAnalytics
import com.cymetro.vpnone.core.managers.analytics.AnalyticsManager
import com.cymetro.vpnone.core.managers.status.UserStatusManager
import com.cymetro.vpnone.core.managers.status.UserStatusManagerAPI
import com.cymetro.vpnone.core.managers.token.TokenManager
import com.cymetro.vpnone.core.managers.token.TokenManagerAPI
import com.cymetro.vpnone.core.managers.update.InAppUpdate
import com.cymetro.vpnone.core.managers.user.UserManager
import com.cymetro.vpnone.core.managers.user.UserManagerAPI
import com.cymetro.vpnone.core.managers.vpnmanager.VPNManager
import com.cymetro.vpnone.core.usecase.ReviewUseCase
import com.cymetro.vpnone.screen.Router
import com.cymetro.vpnone.screen.about.AboutViewModel
import com.cymetro.vpnone.screen.about.simple.AboutSimpleViewModel
import com.cymetro.vpnone.screen.activation.ActivationViewModel
import com.cymetro.vpnone.screen.main.MainActivity
import com.cymetro.vpnone.screen.main.MainViewModel
import com.cymetro.vpnone.screen.menu.MenuViewModel
import com.cymetro.vpnone.screen.onboarding.OnboardingViewModel
import com.cymetro.vpnone.screen.splash.SplashViewModel
import org.koin.androidx.viewmodel.ext.koin.viewModel
import org.koin.dsl.module.module

/**
 * Names the encrypted preferences file. Changing it opens a different, empty file, so values saved
 * under the old name would no longer be found.
 */
const val SP_FILE_NAME = "settings"

// Access point
val splash = module {
    // Unlike the other screens, this uses the viewModel DSL instead of factory plus bind. The
    // caller must still pass the activity, which only feeds the Router; the three managers come
    // from their singletons.
    viewModel { (activity: AppCompatActivity) ->
        SplashViewModel(application = get(),
                        router = Router(activity = activity),
                        settingsManager = get(),
                        registrationManager = get(),
                        serversManager = get())
    }
}

// Onboarding
val onboarding = module {
    // Each request builds a new view model and new helpers. bind ViewModel::class lets the same
    // definition also be resolved as plain ViewModel. AnalyticsManager is constructed directly
    // here rather than taken from the graph.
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

// Privacy
val gdpr = module { GdprModule(this) }

// Main
// The hosting activity is passed as the first injection parameter.
val main = module {
    // The parameter is typed MainActivity, so the caller must pass that exact activity type.
    // VPNManager, AdsManager, InAppUpdate and ReviewUseCase are created fresh with that activity
    // on each resolution, so they never outlive the screen that requested them.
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

// Menu
val menu = module {
    // Same pattern as onboarding: the Router and ThemeHelper wrap the passed activity, and
    // AnalyticsManager is created inline on every resolution.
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

// About
val about = module {
    // Needs only one shared dependency plus the two activity-bound helpers.
    factory { (activity: AppCompatActivity) ->
        AboutViewModel(
            get(),
            Router(activity),
            ThemeHelper(activity)
        )
    } bind ViewModel::class
}

// AboutSimple
val aboutSimple = module {
    // Mirrors the about definition with the simple variant's view model.
    factory { (activity: AppCompatActivity) ->
        AboutSimpleViewModel(
            get(),
            Router(activity),
            ThemeHelper(activity)
        )
    } bind ViewModel::class
}

// Countries
val countries = module { CountriesModule(this) }

// Debug
val debug = module { DebugModule(this) }

// Activation
val activation = module {

    // Built like onboarding, with an inline AnalyticsManager and helpers tied to the activity.
    factory { (activity: AppCompatActivity) ->
        ActivationViewModel(
            get(),
            Router(activity),
            ThemeHelper(activity),
            AnalyticsManager()
        )
    } bind ViewModel::class
}

// RestoreDialog
val restoreDialog = module { RestoreDialogDefinition(this) }

// Restore
val restore = module { RestoreDefinition(this) }

// Send Receipt Dialog
val sendReceiptDialog = module { SendReceiptDialogDefinition(this) }

// Managers
val registrationManager = module { RegistrationManagerDefinition(this) }
val serversManager = module { ServersManagerDefinition(this) }
val receiptManager = module { ReceiptManagerDefinition(this) }

val firebaseAnalytics = module { FirebaseAnalyticsModule(this) }

val tokenManager = module {
    // Registered under the TokenManagerAPI interface, so callers must request that type; asking
    // for TokenManager directly will not match.
    single<TokenManagerAPI> {
        TokenManager(sharedPreferences = get())
    }
}

val amplitudeAnalytics = module {
    single { AmplitudeAnalytics() }
}

val facebookAnalytics = module { FacebookAnalyticsModule(this) }


val userManager = module {
    // Shares the same encrypted SharedPreferences instance with TokenManager, so both read and
    // write one file.
    single<UserManagerAPI> {
        UserManager(sharedPreferences = get())
    }
}
val settingsManager = module { SettingsManagerDefinition(this) }
val userStatusManager = module {
    single<UserStatusManagerAPI> {
        // Resolves backendRepository from backendModule and userManager through the UserManagerAPI
        // single above.
        UserStatusManager(backendRepository = get(), userManager = get())
    }
}

val analyticsManager = module { AnalyticsManagerModule(this) }

val sharedPreferencesUser = module {
    // As a single, the encrypted file and its keys are opened once per Koin context instead of on
    // every injection.
    single<SharedPreferences> {
        provideSharedPreferences(app = get())
    }
}

/**
 * Koin resolves get() calls when an instance is requested, not when a module is listed. This lets
 * modules such as tokenManager depend on sharedPreferencesUser even though it appears later in the
 * list.
 */
val modulesApp = listOf(
        splash,
        onboarding,
        main,
        menu,
        about,
        aboutSimple,
        countries,
        debug,
        activation,
        networkModule,
        backendModule,

        // Инициализируем менеджеры
        registrationManager,
        serversManager,
        receiptManager,
        gdpr,

        // Logger Manager
        firebaseAnalytics,
        amplitudeAnalytics,
        facebookAnalytics,

        // Restore Dialog
        restoreDialog,
        sendReceiptDialog,

        // User Manager
        userManager,
        // Settings Manager
        settingsManager,

        // User Status Manager
        userStatusManager,
        analyticsManager,
        tokenManager,
        sharedPreferencesUser,
        restore
)

private fun provideSharedPreferences(app: Application): SharedPreferences {

    // getOrCreate creates the AES-256-GCM master key in the Android Keystore on first run and
    // returns its existing alias on later runs.
    val masterKeyAlias: String = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

    // initialize encrypted shared preferences
    return EncryptedSharedPreferences.create(
            SP_FILE_NAME,
            masterKeyAlias,
            app,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )
}
