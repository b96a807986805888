/*
 * Registers SendReceiptDialogViewModel as a Koin factory bean built by SendReceiptDialogFactory,
 * so each request gets a new view model.
 */
package com.cymetro.vpnone.core.di

import androidx.lifecycle.ViewModel
import com.cymetro.vpnone.ui.dialogs.sendReceipt.SendReceiptDialogViewModel
import org.koin.dsl.context.ModuleDefinition
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Kind

internal object SendReceiptDialogDefinition : Function1<ModuleDefinition, Unit> {
    override fun invoke(moduleDefinition: ModuleDefinition) {
        val def = BeanDefinition("", SendReceiptDialogViewModel::class, kind = Kind.Factory,
            definition = SendReceiptDialogFactory(moduleDefinition))
        moduleDefinition.definitions.add(def)
        // Adds ViewModel as a second type for this definition, so it can be matched when ViewModel
        // is requested.
        def.bind(ViewModel::class)
    }
}
