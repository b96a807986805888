/*
 * Builds a fresh AnalyticsManager each time it is invoked and ignores any injection parameters it
 * receives.
 */
package com.cymetro.vpnone.core.di

import com.cymetro.vpnone.core.managers.analytics.AnalyticsManager
import org.koin.core.parameter.ParameterList

internal object AnalyticsManagerFactory : Function1<ParameterList, AnalyticsManager> {
    override fun invoke(parameters: ParameterList): AnalyticsManager {
        return AnalyticsManager()
    }
}
