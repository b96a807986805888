package com.cymetro.vpnone.core.di

import android.content.SharedPreferences
import com.cymetro.vpnone.core.managers.settings.SettingsManager
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

// FACTORY
internal class SettingsManagerFactory(private val `$receiver`: ModuleDefinition) :
    Function1<ParameterList, SettingsManager> {
    /**
     * Runs only once because the definition is Single. It requires a SharedPreferences definition
     * in the registry.
     */
    override fun invoke(it: ParameterList): SettingsManager {
        return SettingsManager(
            `$receiver`.koinContext.instanceRegistry.resolve(InstanceRequest("",
                    SharedPreferences::class, null, emptyParameterDefinition())) as SharedPreferences)
    }

}
