/*
 * Adds one definition to the module it is invoked with, so the first request for FacebookAnalytics
 * builds it through FacebookAnalyticsFactory and later requests reuse that same object.
 */
package com.cymetro.vpnone.core.di

import com.cymetro.vpnone.core.managers.analytics.FacebookAnalytics
import org.koin.dsl.context.ModuleDefinition
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Kind

/** Registers [FacebookAnalytics] as a single instance. */
internal object FacebookAnalyticsModule : Function1<ModuleDefinition, Unit> {
    override fun invoke(moduleDefinition: ModuleDefinition) {
        val def = BeanDefinition(
            name = "",
            primaryType = FacebookAnalytics::class,
            kind = Kind.Single,
            isEager = false,
            allowOverride = false,
            definition = FacebookAnalyticsFactory(moduleDefinition)
        )
        moduleDefinition.definitions.add(def)
    }
}
