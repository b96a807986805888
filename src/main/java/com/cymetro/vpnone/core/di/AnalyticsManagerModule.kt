/*
 * Adds one definition to the module it is invoked with, so the first request for
 * AnalyticsManagerAPI builds an AnalyticsManager through AnalyticsManagerFactory and later
 * requests reuse that same object.
 */
package com.cymetro.vpnone.core.di

import com.cymetro.vpnone.core.managers.analytics.AnalyticsManagerAPI
import org.koin.dsl.context.ModuleDefinition
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Kind

/** Registers [AnalyticsManagerAPI] as a single instance. */
internal object AnalyticsManagerModule : Function1<ModuleDefinition, Unit> {
    override fun invoke(moduleDefinition: ModuleDefinition) {
        val def = BeanDefinition(
            name = "",
            primaryType = AnalyticsManagerAPI::class,
            kind = Kind.Single,
            isEager = false,
            allowOverride = false,
            definition = AnalyticsManagerFactory
        )
        moduleDefinition.definitions.add(def)
    }
}
