/*
 * Builds a ReceiptManager for Koin by resolving its three constructor arguments from the module's
 * instance registry, looking each one up by class with an empty name and no parameters. The
 * ParameterList passed to invoke is not used.
 */
package com.cymetro.vpnone.core.di

import android.content.Context
import com.cymetro.vpnone.core.managers.inapp.ReceiptManager
import com.cymetro.vpnone.core.managers.token.TokenManagerAPI
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * The registry is reached through the module definition on every invoke, so dependencies are
 * resolved when a ReceiptManager is requested, not when the factory is created.
 */
internal class ReceiptManagerFactory(private val thisModule: ModuleDefinition) :
    Function1<ParameterList, ReceiptManager> {
    /**
     * Needs BackendRepository, Context and TokenManagerAPI in the registry, in the order of the
     * ReceiptManager constructor.
     */
    override fun invoke(parameters: ParameterList): ReceiptManager {
        return ReceiptManager(
            thisModule.koinContext.instanceRegistry.resolve<BackendRepository>(InstanceRequest("", BackendRepository::class, null, emptyParameterDefinition())),
            thisModule.koinContext.instanceRegistry.resolve<Context>(InstanceRequest("", Context::class, null, emptyParameterDefinition())),
            thisModule.koinContext.instanceRegistry.resolve<TokenManagerAPI>(InstanceRequest("", TokenManagerAPI::class, null, emptyParameterDefinition())))
    }

}
