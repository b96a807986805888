package com.cymetro.vpnone.core.di

import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatActivity
import com.cymetro.vpnone.core.managers.status.UserStatusManager
import com.cymetro.vpnone.core.managers.status.UserStatusManagerAPI
import com.cymetro.vpnone.core.managers.token.TokenManager
import com.cymetro.vpnone.core.managers.token.TokenManagerAPI
import com.cymetro.vpnone.core.managers.user.UserManager
import com.cymetro.vpnone.core.managers.user.UserManagerAPI
import com.cymetro.vpnone.screen.Router
import com.cymetro.vpnone.screen.splash.SplashViewModel
import org.koin.androidx.viewmodel.ext.koin.viewModel
import org.koin.dsl.module.module

/**
 * All managers below share this one SharedPreferences store through get().
 */
val sharedPreferencesUser = module {
    single<SharedPreferences> {
        provideSharedPreferences(context = get())
    }
}

//managers
val userManager = module {
    single<UserManagerAPI> {
        UserManager(sharedPreferences = get())
    }
}

val userServersManager = module {
    single<UserStatusManagerAPI> {
        // Resolves BackendRepository from backendModule, so that module must also be loaded for
        // this single to be created.
        UserStatusManager(backendRepository = get(), userManager = get())
    }
}

val tokenManager = module {
    single<TokenManagerAPI> {
        TokenManager(sharedPreferences = get())
    }
}

//viewModels:
val splash = module {
    // The activity is supplied as a parameter when the ViewModel is requested, and a new Router is
    // built around it.
    viewModel { (activity: AppCompatActivity) ->
        SplashViewModel(application = get(),
                        router = Router(appCompatActivity = activity),
                        settingsManager = get(),
                        registrationManger = get(),
                        serversManager = get())
    }
}
