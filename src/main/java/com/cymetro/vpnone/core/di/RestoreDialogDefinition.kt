package com.cymetro.vpnone.core.di

import androidx.lifecycle.ViewModel
import com.cymetro.vpnone.ui.dialogs.restore.RestoreDialogViewModel
import org.koin.dsl.context.ModuleDefinition
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Kind

// DEFINITION
internal object RestoreDialogDefinition : Function1<ModuleDefinition, Unit> {
    override fun invoke(receiver: ModuleDefinition) {
        val factory = Kind.Factory
        // Factory kind, so each dialog gets a new view model, because its Router wraps that
        // dialog's own activity and fragment.
        val def = BeanDefinition("", RestoreDialogViewModel::class, kind = factory,
            definition = RestoreDialogFactory(receiver))
        receiver.definitions.add(def)
        def.bind(ViewModel::class)
    }
}
