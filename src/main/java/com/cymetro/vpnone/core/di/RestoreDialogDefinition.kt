/*
 * Registers RestoreDialogViewModel as a Koin factory bean built by RestoreDialogFactory, so each
 * request gets a new view model.
 */
package com.cymetro.vpnone.core.di

import androidx.lifecycle.ViewModel
import com.cymetro.vpnone.ui.dialogs.restore.RestoreDialogViewModel
import org.koin.dsl.context.ModuleDefinition
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Kind

internal object RestoreDialogDefinition : Function1<ModuleDefinition, Unit> {
    override fun invoke(moduleDefinition: ModuleDefinition) {
        val def = BeanDefinition("", RestoreDialogViewModel::class, kind = Kind.Factory,
            definition = RestoreDialogFactory(moduleDefinition))
        moduleDefinition.definitions.add(def)
        // Also binds the registered bean to ViewModel, so lookups by that type can match it.
        def.bind(ViewModel::class)
    }
}
