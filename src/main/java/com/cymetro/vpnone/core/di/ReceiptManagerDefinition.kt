/*
 * Registers ReceiptManagerAPI in a Koin module as a factory bean, so each request runs
 * ReceiptManagerFactory, which is given the module for its own lookups, and yields a fresh
 * instance.
 */
package com.cymetro.vpnone.core.di

import com.cymetro.vpnone.core.managers.inapp.ReceiptManagerAPI
import org.koin.dsl.context.ModuleDefinition
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Kind

internal object ReceiptManagerDefinition : Function1<ModuleDefinition, Unit> {
    override fun invoke(moduleDefinition: ModuleDefinition) {
        val def = BeanDefinition("", ReceiptManagerAPI::class, kind = Kind.Factory,
            definition = ReceiptManagerFactory(moduleDefinition))
        moduleDefinition.definitions.add(def)
    }
}
