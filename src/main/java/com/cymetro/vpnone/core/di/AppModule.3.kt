package com.cymetro.vpnone.core.di

import android.app.Application
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.cymetro.vpnone.core.helper.theme.ThemeHelper
import com.cymetro.vpnone.core.managers.analytics.AmplitudeAnalytics
import com.cymetro.vpnone.core.managers.analytics.AnalyticsManager
import com.cymetro.vpnone.screen.Router
import com.cymetro.vpnone.screen.about.AboutViewModel
import com.cymetro.vpnone.screen.about.simple.AboutSimpleViewModel
import com.cymetro.vpnone.screen.activation.ActivationViewModel
import org.koin.dsl.module.module

/**
 * Renaming this file points the encrypted preferences at a new, empty file, so values stored under
 * the old name stop being read.
 */
const val SP_FILE_NAME = "settings"

// Access point
val splash = module { splashDefinition(this) }

// Onboarding
val onboarding = module { onboardingDefinition(this) }

// Privacy
val gdpr = module { gdprDefinition(this) }

// Main
val main = module { mainDefinition(this) }

// Menu
val menu = module { menuDefinition(this) }

// About
val about = module {
    // A factory builds a new view model on every lookup, so the caller must pass the activity as a
    // parameter each time.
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
    factory { (activity: AppCompatActivity) ->
        AboutSimpleViewModel(
            get(),
            Router(activity),
            ThemeHelper(activity)
        )
    } bind ViewModel::class
}

// Countries
val countries = module { countriesDefinition(this) }

// Debug
val debug = module { debugDefinition(this) }

// Activation
val activation = module {

    // AnalyticsManager is created here directly, not resolved from the container.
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
val restoreDialog = module { restoreDialogDefinition(this) }

// Restore
val restore = module { restoreDefinition(this) }

// Send Receipt Dialog
val sendReceiptDialog = module { sendReceiptDialogDefinition(this) }

// Managers
val registrationManager = module { registrationManagerDefinition(this) }
val serversManager = module { serversManagerDefinition(this) }
val receiptManager = module { receiptManagerDefinition(this) }

val firebaseAnalytics = module { firebaseAnalyticsDefinition(this) }

val tokenManager = module { tokenManagerDefinition(this) }

val amplitudeAnalytics = module {
    // A single instance is shared by everything that resolves it.
    single { AmplitudeAnalytics() }
}

val facebookAnalytics = module { facebookAnalyticsDefinition(this) }


val userManager = module { userManagerDefinition(this) }
val settingsManager = module { settingsManagerDefinition(this) }
val userServersManager = module { userServersManagerDefinition(this) }

val analyticsManager = module { analyticsManagerDefinition(this) }

val sharedPreferencesUser = module { sharedPreferencesUserDefinition(this) }

/**
 * A definition is only resolvable if its module is in this list; each get() above needs a matching
 * definition in one of these.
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

        // Servers Manager
        userServersManager,
        analyticsManager,
        tokenManager,
        sharedPreferencesUser,
        restore
)

private fun provideSharedPreferences(app: Application): SharedPreferences {

    // getOrCreate returns the same key alias on later calls, so data written earlier stays
    // decryptable.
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
