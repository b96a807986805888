package com.cymetro.vpnone.core.di

import com.cymetro.vpnone.core.managers.inapp.ReceiptManagerAPI
import org.koin.dsl.context.ModuleDefinition
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Kind

// DEFINITION
internal object ReceiptManagerDefinition : Function1<ModuleDefinition, Unit> {
    override fun invoke(receiver: ModuleDefinition) {
        // Factory kind, so every request for ReceiptManagerAPI builds a fresh instance and no two
        // callers share one.
        val factory = Kind.Factory
        val def = BeanDefinition("", ReceiptManagerAPI::class, kind = factory,
            definition = ReceiptManagerFactory(receiver))
        receiver.definitions.add(def)
    }
}
