/*
 * Builds a new RestoreViewModel on each call from the Application and ReceiptManagerAPI beans in
 * the module's Koin context; unlike the dialog factories, it reads no caller parameters.
 */
package com.cymetro.vpnone.core.di

import android.app.Application
import com.cymetro.vpnone.core.managers.inapp.ReceiptManagerAPI
import com.cymetro.vpnone.screen.onboarding.RestoreViewModel
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class RestoreFactory(private val thisModule: ModuleDefinition) :
    Function1<ParameterList, RestoreViewModel> {
    /**
     * Both lookups use an empty name and no parameters, so they match the default bean registered
     * for each type.
     */
    override fun invoke(parameters: ParameterList): RestoreViewModel {
        return RestoreViewModel(
            thisModule.koinContext.instanceRegistry.resolve<Application>(InstanceRequest("", Application::class, null, emptyParameterDefinition())),
            thisModule.koinContext.instanceRegistry.resolve<ReceiptManagerAPI>(InstanceRequest("", ReceiptManagerAPI::class, null, emptyParameterDefinition())))
    }

}
