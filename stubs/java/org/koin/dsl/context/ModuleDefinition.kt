// Stand-in for Koin 1.0 (not served by any registry): only the members this app calls.
package org.koin.dsl.context

import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Definition
import org.koin.dsl.definition.Kind
import org.koin.standalone.KoinContext
import org.koin.standalone.StandAloneContext

class ModuleDefinition {
    val definitions = arrayListOf<BeanDefinition<*>>()

    val koinContext: KoinContext get() = StandAloneContext.koinContext

    inline fun <reified T : Any> single(noinline definition: Definition<T>) =
        BeanDefinition("", T::class, Kind.Single, definition = definition).also { definitions += it }

    inline fun <reified T : Any> factory(noinline definition: Definition<T>) =
        BeanDefinition("", T::class, Kind.Factory, definition = definition).also { definitions += it }

    /** Resolves by the type the call site expects. */
    inline fun <reified T : Any> get(): T = koinContext.get(T::class)
}
