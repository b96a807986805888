// Stand-in for Koin 1.0 (not served by any registry): only the members this app calls.
package org.koin.android.ext.android

import android.app.Application
import android.content.Context
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.module.Module
import org.koin.standalone.KoinContext
import org.koin.standalone.StandAloneContext

/** Replaces any context started before, with the application (also as Context) and the modules' definitions. */
fun startKoin(application: Application, modules: List<Module>) {
    val context = KoinContext()
    StandAloneContext.koinContext = context
    val registry = context.instanceRegistry
    registry.declare(BeanDefinition("", Application::class) { application } bind Context::class)
    modules.forEach { module -> module().definitions.forEach(registry::declare) }
    registry.createEagerInstances()
}
