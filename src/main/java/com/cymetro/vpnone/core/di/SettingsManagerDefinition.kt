/*
 * Registers SettingsManagerAPI as a Koin single bean, unlike the factory-kind managers here, so
 * SettingsManagerFactory runs once and later requests share that instance.
 */
package com.cymetro.vpnone.core.di

import com.cymetro.vpnone.core.managers.settings.SettingsManagerAPI
import org.koin.dsl.context.ModuleDefinition
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Kind

internal object SettingsManagerDefinition : Function1<ModuleDefinition, Unit> {
    override fun invoke(moduleDefinition: ModuleDefinition) {
        val def = BeanDefinition("", SettingsManagerAPI::class, kind = Kind.Single,
            definition = SettingsManagerFactory(moduleDefinition))
        moduleDefinition.definitions.add(def)
    }
}
