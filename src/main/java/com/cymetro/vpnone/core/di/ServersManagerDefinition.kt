package com.cymetro.vpnone.core.di

import com.cymetro.vpnone.core.managers.servers.ServersManagerAPI
import org.koin.dsl.context.ModuleDefinition
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Kind

// DEFINITION
internal object ServersManagerDefinition : Function1<ModuleDefinition, Unit> {
    override fun invoke(receiver: ModuleDefinition) {
        // Factory kind, so each request builds a new ServersManager and nothing is cached between
        // callers.
        val factory = Kind.Factory
        val def = BeanDefinition("", ServersManagerAPI::class, kind = factory,
            definition = ServersManagerFactory(receiver))
        receiver.definitions.add(def)
    }
}
