package com.cymetro.vpnone.core.di

import com.cymetro.vpnone.core.managers.servers.ServersManager
import com.cymetro.vpnone.core.managers.token.TokenManagerAPI
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

// FACTORY
internal class ServersManagerFactory(private val `$receiver`: ModuleDefinition) :
    Function1<ParameterList, ServersManager> {
    /**
     * Needs BackendRepository and TokenManagerAPI in the registry. If either is missing,
     * resolution throws, and if it is registered under another type, the cast throws.
     */
    override fun invoke(it: ParameterList): ServersManager {
        return ServersManager(
            `$receiver`.koinContext.instanceRegistry.resolve(InstanceRequest("",
                    BackendRepository::class, null, emptyParameterDefinition())) as BackendRepository,
            `$receiver`.koinContext.instanceRegistry.resolve(InstanceRequest("",
                    TokenManagerAPI::class, null, emptyParameterDefinition())) as TokenManagerAPI)
    }

}
