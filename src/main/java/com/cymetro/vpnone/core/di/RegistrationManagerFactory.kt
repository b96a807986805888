/*
 * Builds a new RegistrationManager each time Koin invokes this factory, taking BackendRepository
 * and TokenManagerAPI from the instance registry of the module's Koin context.
 */
package com.cymetro.vpnone.core.di

import com.cymetro.vpnone.core.managers.registration.RegistrationManager
import com.cymetro.vpnone.core.managers.token.TokenManagerAPI
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class RegistrationManagerFactory(private val thisModule: ModuleDefinition) :
    Function1<ParameterList, RegistrationManager> {
    /**
     * Caller parameters are ignored; both dependencies are looked up by type under the empty
     * default name with no extra parameters, so each must already be registered in that context.
     */
    override fun invoke(parameters: ParameterList): RegistrationManager {
        return RegistrationManager(
            thisModule.koinContext.instanceRegistry.resolve<BackendRepository>(InstanceRequest("", BackendRepository::class, null, emptyParameterDefinition())),
            thisModule.koinContext.instanceRegistry.resolve<TokenManagerAPI>(InstanceRequest("", TokenManagerAPI::class, null, emptyParameterDefinition())))
    }

}
