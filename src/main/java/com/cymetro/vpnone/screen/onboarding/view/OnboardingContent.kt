/*
 * Defines the three onboarding pages in display order. Each entry holds title and description
 * string resources that OnboardingPageView joins line by line, a drawable, and a flag for the page
 * that shows subscription controls. OnboardingView uses the number of entries as its page count.
 */
package com.cymetro.vpnone.screen.onboarding.view

import com.cymetro.vpnone.R

enum class OnboardingContent(
    val titleResource: Array<Int>,
    val descriptionResource: Array<Int>,
    val logoResource: Int,
    val isLastElement: Boolean
) {
    UNBLOCK_YOUR_FREEDOM(
        titleResource = arrayOf(R.string.Unblock_your_freedom),
        descriptionResource = arrayOf(R.string.VPN_One_allows_you_to_hide_your_IP_address),
        logoResource = R.drawable.ic_onboarding_1,
        isLastElement = false
    ),
    STRICT_NO_LOG_NETWORK(
        titleResource = arrayOf(R.string.Strict_No_Log_Network),
        descriptionResource = arrayOf(R.string.None_of_your_data_is_being_tracked_collected_or_revealed),
        logoResource = R.drawable.ic_onboarding_2,
        isLastElement = false
    ),
    /**
     * This is the only entry with isLastElement true, and its three description strings become
     * three lines of text.
     */
    TRY_VPN_ONE_PREMIUM(
        titleResource = arrayOf(R.string.onboard_title),
        descriptionResource = arrayOf(R.string.faster_connection, R.string.more_location, R.string.no_ads),
        logoResource = R.drawable.ic_onboarding_3,
        isLastElement = true
    ),
}
