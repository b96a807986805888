/*
 * Creates a ServersManager on each call, resolving BackendRepository and TokenManagerAPI from the
 * module's Koin registry and passing them by position to the constructor.
 */
package com.cymetro.vpnone.core.di

import com.cymetro.vpnone.core.managers.servers.ServersManager
import com.cymetro.vpnone.core.managers.token.TokenManagerAPI
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class ServersManagerFactory(private val thisModule: ModuleDefinition) :
    Function1<ParameterList, ServersManager> {
    /**
     * Caller parameters are not used; each dependency is looked up by type under the empty default
     * name.
     */
    override fun invoke(parameters: ParameterList): ServersManager {
        return ServersManager(
            thisModule.koinContext.instanceRegistry.resolve<BackendRepository>(InstanceRequest("", BackendRepository::class, null, emptyParameterDefinition())),
            thisModule.koinContext.instanceRegistry.resolve<TokenManagerAPI>(InstanceRequest("", TokenManagerAPI::class, null, emptyParameterDefinition())))
    }

}
