/*
 * Builds the SettingsManager around the SharedPreferences bean from the module's Koin context;
 * since its definition is of single kind, Koin keeps this first result for later requests.
 */
package com.cymetro.vpnone.core.di

import android.content.SharedPreferences
import com.cymetro.vpnone.core.managers.settings.SettingsManager
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class SettingsManagerFactory(private val thisModule: ModuleDefinition) :
    Function1<ParameterList, SettingsManager> {
    /**
     * Caller parameters are ignored, and SharedPreferences must already be registered under the
     * empty default name.
     */
    override fun invoke(parameters: ParameterList): SettingsManager {
        return SettingsManager(
            thisModule.koinContext.instanceRegistry.resolve<SharedPreferences>(InstanceRequest("", SharedPreferences::class, null, emptyParameterDefinition())))
    }

}
