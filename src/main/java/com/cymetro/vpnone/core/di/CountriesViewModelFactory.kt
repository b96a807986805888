/*
 * Assembles a CountriesViewModel from one caller-supplied activity plus services taken from the
 * Koin context. On each call, Router and ThemeHelper are built fresh around that activity, and so
 * is a new AnalyticsManager. Application, UserManagerAPI and ServersManagerAPI are looked up in
 * the instance registry of the module passed in.
 */
package com.cymetro.vpnone.core.di

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import com.cymetro.vpnone.core.helper.theme.ThemeHelper
import com.cymetro.vpnone.core.managers.analytics.AnalyticsManager
import com.cymetro.vpnone.core.managers.servers.ServersManagerAPI
import com.cymetro.vpnone.core.managers.user.UserManagerAPI
import com.cymetro.vpnone.screen.Router
import com.cymetro.vpnone.screen.countries.CountriesViewModel
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class CountriesViewModelFactory(private val thisModule: ModuleDefinition) : Function1<ParameterList, CountriesViewModel> {
    override fun invoke(parameters: ParameterList): CountriesViewModel {
        // The activity must be the first injection parameter; it is cast to AppCompatActivity
        // without a check, so a missing or wrongly typed parameter fails here.
        val activity = parameters.component1<AppCompatActivity>()
        // Arguments follow the constructor's positional order, and each resolve needs its type
        // already registered in this context when the view model is requested.
        return CountriesViewModel(
            thisModule.koinContext.instanceRegistry.resolve<Application>(InstanceRequest("", Application::class, null, emptyParameterDefinition())),
            Router(activity),
            ThemeHelper(activity),
            thisModule.koinContext.instanceRegistry.resolve<UserManagerAPI>(InstanceRequest("", UserManagerAPI::class, null, emptyParameterDefinition())),
            thisModule.koinContext.instanceRegistry.resolve<ServersManagerAPI>(InstanceRequest("", ServersManagerAPI::class, null, emptyParameterDefinition())),
            AnalyticsManager()
        )
    }
}
