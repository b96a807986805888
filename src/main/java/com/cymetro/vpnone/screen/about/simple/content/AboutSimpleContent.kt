/*
 * Enumerates four content pages, each pairing a title string resource with a description string
 * resource; ActivationViewModel hands the privacy and terms entries to router.aboutAppSimple.
 */
package com.cymetro.vpnone.screen.about.simple.content

import com.cymetro.vpnone.R

enum class AboutSimpleContent(val titleResource:Int, val descriptionResource: Int) {
    PRIVACY_POLICY(R.string.Privacy_Policy, R.string.privacy_policy_description),
    TERMS_OF_SERVICE(R.string.Terms_of_Service, R.string.terms_of_service_description),
    SUBSCRIPTION_INFO(R.string.sub_info, R.string.subscription_info_description),
    COLLECT_DATA(R.string.collect_data_title, R.string.collect_data_description)
}
