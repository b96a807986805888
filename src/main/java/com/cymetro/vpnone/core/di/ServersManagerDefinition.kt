/*
 * Registers ServersManagerAPI in a Koin module as a factory bean, so every request runs
 * ServersManagerFactory and yields a new instance rather than a shared one.
 */
package com.cymetro.vpnone.core.di

import com.cymetro.vpnone.core.managers.servers.ServersManagerAPI
import org.koin.dsl.context.ModuleDefinition
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Kind

internal object ServersManagerDefinition : Function1<ModuleDefinition, Unit> {
    override fun invoke(moduleDefinition: ModuleDefinition) {
        val def = BeanDefinition("", ServersManagerAPI::class, kind = Kind.Factory,
            definition = ServersManagerFactory(moduleDefinition))
        moduleDefinition.definitions.add(def)
    }
}
