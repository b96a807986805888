// Stand-in for Koin 1.0 (not served by any registry): only the members this app calls.
package org.koin.dsl.module

import org.koin.dsl.context.ModuleDefinition

/** Run by startKoin, so each start gets fresh definitions (and fresh singles). */
typealias Module = () -> ModuleDefinition

fun module(body: ModuleDefinition.() -> Unit): Module = { ModuleDefinition().apply(body) }
