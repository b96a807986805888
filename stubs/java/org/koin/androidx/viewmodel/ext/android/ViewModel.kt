// Stand-in for Koin 1.0 (not served by any registry): only the members this app calls.
package org.koin.androidx.viewmodel.ext.android

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.standalone.StandAloneContext
import kotlin.reflect.KClass

/** One view model per owner instance, made on first access with the parameters given then. */
fun <T : ViewModel> LifecycleOwner.viewModelByClass(clazz: KClass<T>, parameters: ParameterDefinition = emptyParameterDefinition()): Lazy<T> =
    lazy { StandAloneContext.koinContext.get<T>(clazz, parameters) }

inline fun <reified T : ViewModel> LifecycleOwner.viewModel(noinline parameters: ParameterDefinition = emptyParameterDefinition()): Lazy<T> =
    viewModelByClass(T::class, parameters)
