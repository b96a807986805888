package com.cymetro.vpnone.core.di

import com.cymetro.vpnone.core.managers.settings.SettingsManagerAPI
import org.koin.dsl.context.ModuleDefinition
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Kind

// DEFINITION
internal object SettingsManagerDefinition : Function1<ModuleDefinition, Unit> {
    override fun invoke(receiver: ModuleDefinition) {
        // Single, unlike the other managers here: one SettingsManager is created and then shared
        // by every caller.
        val factory = Kind.Single
        val def = BeanDefinition("", SettingsManagerAPI::class, kind = factory,
            definition = SettingsManagerFactory(receiver))
        receiver.definitions.add(def)
    }
}
