// Stand-in for Koin 1.0 (not served by any registry): only the members this app calls.
package org.koin.core.instance

import org.koin.core.parameter.ParameterDefinition
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Kind
import kotlin.reflect.KClass

class InstanceRequest(val name: String, val clazz: KClass<*>, val scope: Any?, val parameters: ParameterDefinition)

class InstanceRegistry {
    private val definitions = arrayListOf<BeanDefinition<*>>()
    private val singles = HashMap<BeanDefinition<*>, Any?>()

    /** A second definition of the same name and type fails unless it allows override, then it replaces the first. */
    fun declare(definition: BeanDefinition<*>) {
        definitions.find { it.name == definition.name && it.primaryType == definition.primaryType }?.let {
            if (!definition.allowOverride) error("Definition for ${definition.primaryType.java.name} already exists")
            definitions.remove(it)
        }
        definitions += definition
    }

    fun createEagerInstances() = definitions.filter { it.isEager && it.kind == Kind.Single }
        .forEach { resolve<Any?>(InstanceRequest(it.name, it.primaryType, null, emptyParameterDefinition())) }

    @Synchronized
    @Suppress("UNCHECKED_CAST")
    fun <T> resolve(request: InstanceRequest): T {
        val found = definitions.filter { it.name == request.name && request.clazz in it.types }
        val def = found.singleOrNull() ?: error("${found.size} definitions found for ${request.clazz.java.name}")
        return (if (def.kind == Kind.Single) singles.getOrPut(def) { def.definition(request.parameters()) }
                else def.definition(request.parameters())) as T
    }
}
