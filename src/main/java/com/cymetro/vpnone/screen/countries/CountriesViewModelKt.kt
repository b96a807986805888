@file:JvmName("CountriesViewModelKt")

package com.cymetro.vpnone.screen.countries

/**
 * Id and position value meaning the optimal location rather than a specific server.
 */
const val OPTIMAL_LOCATION_ID = -1
