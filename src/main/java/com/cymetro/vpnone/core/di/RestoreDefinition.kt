/*
 * Registers RestoreViewModel as a Koin factory bean built by RestoreFactory, then also binds it to
 * ViewModel.
 */
package com.cymetro.vpnone.core.di

import androidx.lifecycle.ViewModel
import com.cymetro.vpnone.screen.onboarding.RestoreViewModel
import org.koin.dsl.context.ModuleDefinition
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Kind

internal object RestoreDefinition : Function1<ModuleDefinition, Unit> {
    override fun invoke(moduleDefinition: ModuleDefinition) {
        val def = BeanDefinition("", RestoreViewModel::class, kind = Kind.Factory,
            definition = RestoreFactory(moduleDefinition))
        moduleDefinition.definitions.add(def)
        // The binding is applied to the definition just added, so lookups by the ViewModel type
        // can match it too.
        def.bind(ViewModel::class)
    }
}
