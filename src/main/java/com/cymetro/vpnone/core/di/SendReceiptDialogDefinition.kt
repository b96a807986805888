package com.cymetro.vpnone.core.di

import androidx.lifecycle.ViewModel
import com.cymetro.vpnone.ui.dialogs.sendReceipt.SendReceiptDialogViewModel
import org.koin.dsl.context.ModuleDefinition
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Kind

// DEFINITION
internal object SendReceiptDialogDefinition : Function1<ModuleDefinition, Unit> {
    override fun invoke(receiver: ModuleDefinition) {
        val factory = Kind.Factory
        // New instance per request, so each dialog's view model holds a Router for its own
        // activity and fragment.
        val def = BeanDefinition("", SendReceiptDialogViewModel::class, kind = factory,
            definition = SendReceiptDialogFactory(receiver))
        receiver.definitions.add(def)
        // Also bound to ViewModel so lookups by that supertype match.
        def.bind(ViewModel::class)
    }
}
