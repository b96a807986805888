// Stand-in for Koin 1.0 (not served by any registry): only the members this app calls.
package org.koin.dsl.definition

import org.koin.core.parameter.ParameterList
import kotlin.reflect.KClass

typealias Definition<T> = (ParameterList) -> T

/** Single: one instance per started context, made on first request. Factory: a new one per request. */
enum class Kind { Single, Factory }

class BeanDefinition<out T>(
    val name: String = "",
    val primaryType: KClass<*>,
    val kind: Kind = Kind.Single,
    val isEager: Boolean = false,
    val allowOverride: Boolean = false,
    val definition: Definition<T>
) {
    /** Every type a request can name to get this definition. */
    val types = arrayListOf<KClass<*>>(primaryType)

    infix fun bind(clazz: KClass<*>): BeanDefinition<T> = apply { types += clazz }
}
