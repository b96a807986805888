/*
 * Registers RegistrationManagerAPI in a Koin module as a factory bean, so a new instance is built
 * on each request by RegistrationManagerFactory.
 */
package com.cymetro.vpnone.core.di

import com.cymetro.vpnone.core.managers.registration.RegistrationManagerAPI
import org.koin.dsl.context.ModuleDefinition
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Kind

internal object RegistrationManagerDefinition : Function1<ModuleDefinition, Unit> {
    override fun invoke(moduleDefinition: ModuleDefinition) {
        // The empty name means the bean is found by its type alone.
        val def = BeanDefinition("", RegistrationManagerAPI::class, kind = Kind.Factory,
            definition = RegistrationManagerFactory(moduleDefinition))
        moduleDefinition.definitions.add(def)
    }
}
