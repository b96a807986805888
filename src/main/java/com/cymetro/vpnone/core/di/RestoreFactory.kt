package com.cymetro.vpnone.core.di

import android.app.Application
import com.cymetro.vpnone.core.managers.inapp.ReceiptManagerAPI
import com.cymetro.vpnone.screen.onboarding.RestoreViewModel
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

// FACTORY
internal class RestoreFactory(private val `$receiver`: ModuleDefinition) :
    Function1<ParameterList, RestoreViewModel> {
    /**
     * Takes no caller parameters, unlike the dialog view models. Application and ReceiptManagerAPI
     * come from the registry, and a missing registration fails here.
     */
    override fun invoke(it: ParameterList): RestoreViewModel {
        return RestoreViewModel(
            `$receiver`.koinContext.instanceRegistry.resolve(InstanceRequest("",
                    Application::class, null, emptyParameterDefinition())) as Application,
            `$receiver`.koinContext.instanceRegistry.resolve(InstanceRequest("",
                    ReceiptManagerAPI::class, null, emptyParameterDefinition())) as ReceiptManagerAPI)
    }

}
