// Stand-in for Koin 1.0 (not served by any registry): only the members this app calls.
package org.koin.androidx.viewmodel.ext.koin

import androidx.lifecycle.ViewModel
import org.koin.dsl.context.ModuleDefinition
import org.koin.dsl.definition.Definition

inline fun <reified T : ViewModel> ModuleDefinition.viewModel(noinline definition: Definition<T>) =
    factory(definition) bind ViewModel::class
