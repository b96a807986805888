/*
 * Builds a FirebaseAnalytics around the Context it resolves from the module's registry. Any
 * injection parameters are ignored.
 */
package com.cymetro.vpnone.core.di

import android.content.Context
import com.cymetro.vpnone.core.managers.analytics.FirebaseAnalytics
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class FirebaseAnalyticsFactory(private val thisModule: ModuleDefinition) : Function1<ParameterList, FirebaseAnalytics> {
    override fun invoke(parameters: ParameterList): FirebaseAnalytics {
        // A Context definition must exist in this Koin context by the time the singleton is first
        // requested, or the resolve fails.
        return FirebaseAnalytics(
            thisModule.koinContext.instanceRegistry.resolve<Context>(InstanceRequest("", Context::class, null, emptyParameterDefinition()))
        )
    }
}
