// Stand-in for Koin 1.0 (not served by any registry): only the members this app calls.
package org.koin.standalone

import org.koin.core.instance.InstanceRegistry
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.parameter.emptyParameterDefinition
import kotlin.reflect.KClass

class KoinContext {
    val instanceRegistry = InstanceRegistry()

    fun <T> get(clazz: KClass<*>, parameters: ParameterDefinition = emptyParameterDefinition()): T =
        instanceRegistry.resolve(InstanceRequest("", clazz, null, parameters))
}

/** The context that every request goes to; startKoin puts a new one here, dropping the last. */
object StandAloneContext {
    var koinContext = KoinContext()
}

interface KoinComponent

inline fun <reified T : Any> KoinComponent.inject(): Lazy<T> = lazy { StandAloneContext.koinContext.get<T>(T::class) }
