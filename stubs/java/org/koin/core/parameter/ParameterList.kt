// Stand-in for Koin 1.0 (not served by any registry): only the members this app calls.
package org.koin.core.parameter

typealias ParameterDefinition = () -> ParameterList

/** The values given with a request, read back in order; a wrong type fails the caller's cast. */
@Suppress("UNCHECKED_CAST")
class ParameterList(vararg val values: Any?) {
    operator fun <T> component1(): T = values[0] as T
    operator fun <T> component2(): T = values[1] as T
}

fun parametersOf(vararg values: Any?) = ParameterList(*values)

fun emptyParameterDefinition(): ParameterDefinition = { ParameterList() }
