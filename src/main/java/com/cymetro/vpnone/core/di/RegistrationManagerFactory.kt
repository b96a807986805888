package com.cymetro.vpnone.core.di

import com.cymetro.vpnone.core.managers.registration.RegistrationManager
import com.cymetro.vpnone.core.managers.token.TokenManagerAPI
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

// FACTORY
internal class RegistrationManagerFactory(private val `$receiver`: ModuleDefinition) :
    Function1<ParameterList, RegistrationManager> {
    /**
     * Caller parameters are ignored. Both dependencies come from the registry, so
     * BackendRepository and TokenManagerAPI must be registered or resolution throws here.
     */
    override fun invoke(it: ParameterList): RegistrationManager {
        // Argument order follows the RegistrationManager constructor: the repository first, then
        // the token manager.
        return RegistrationManager(
            `$receiver`.koinContext.instanceRegistry.resolve(InstanceRequest("",
                    BackendRepository::class, null, emptyParameterDefinition())) as BackendRepository,
            `$receiver`.koinContext.instanceRegistry.resolve(InstanceRequest("",
                    TokenManagerAPI::class, null, emptyParameterDefinition())) as TokenManagerAPI)
    }

}
