/*
 * Adds a definition that builds a new GDPRViewModel on every request, passing this module to the
 * factory so it can resolve the view model's dependencies from the same Koin context.
 */
package com.cymetro.vpnone.core.di

import androidx.lifecycle.ViewModel
import com.cymetro.vpnone.screen.onboarding.GDPRViewModel
import org.koin.dsl.context.ModuleDefinition
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Kind

/** Registers [GDPRViewModel] as a factory, also bound to [ViewModel]. */
internal object GdprModule : Function1<ModuleDefinition, Unit> {
    override fun invoke(moduleDefinition: ModuleDefinition) {
        val def = BeanDefinition(
            name = "",
            primaryType = GDPRViewModel::class,
            kind = Kind.Factory,
            isEager = false,
            allowOverride = false,
            definition = GdprViewModelFactory(moduleDefinition)
        )
        moduleDefinition.definitions.add(def)
        // Adding ViewModel as an extra type lets lookups by the ViewModel base class also match
        // this definition.
        def.bind(ViewModel::class)
    }
}
