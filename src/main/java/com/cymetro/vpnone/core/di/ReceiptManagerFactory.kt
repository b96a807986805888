package com.cymetro.vpnone.core.di

import android.content.Context
import com.cymetro.vpnone.core.managers.inapp.ReceiptManager
import com.cymetro.vpnone.core.managers.token.TokenManagerAPI
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

// FACTORY
internal class ReceiptManagerFactory(private val `$receiver`: ModuleDefinition) :
    Function1<ParameterList, ReceiptManager> {
    /**
     * Needs BackendRepository, Context and TokenManagerAPI in the registry, in the order of the
     * ReceiptManager constructor.
     */
    override fun invoke(it: ParameterList): ReceiptManager {
        return ReceiptManager(
            `$receiver`.koinContext.instanceRegistry.resolve(InstanceRequest("",
                    BackendRepository::class, null, emptyParameterDefinition())) as BackendRepository,
            `$receiver`.koinContext.instanceRegistry.resolve(InstanceRequest("",
                    Context::class, null, emptyParameterDefinition())) as Context,
            `$receiver`.koinContext.instanceRegistry.resolve(InstanceRequest("",
                    TokenManagerAPI::class, null, emptyParameterDefinition())) as TokenManagerAPI)
    }

}
