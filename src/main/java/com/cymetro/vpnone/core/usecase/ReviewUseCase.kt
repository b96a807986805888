/*
 * Asks for an in-app review once the stored connection count reaches a set number. It reads the
 * count from SettingsManagerAPI and uses the Play review API with the given activity.
 */
package com.cymetro.vpnone.core.usecase

import android.app.Activity
import com.cymetro.vpnone.core.managers.settings.SettingsManagerAPI
import com.google.android.play.core.review.ReviewManagerFactory

const val NEED_COUNT_CONNECTIONS_REVIEW = 2
private const val NEED_COUNT_CONNECTIONS_REVIEW_2 = 10

class ReviewUseCase(
    private val act: Activity,
    private val settingsManager: SettingsManagerAPI,
) : ReviewUseCaseAPI {

    override fun invoke() {
        // Matches only the exact values 2 and 10, so the prompt can come up at most at those two
        // counts; the 3rd or 11th connection does nothing.
        if (settingsManager.countConnection() == NEED_COUNT_CONNECTIONS_REVIEW
            ||
            settingsManager.countConnection() == NEED_COUNT_CONNECTIONS_REVIEW_2
        ) {
            val manager = ReviewManagerFactory.create(act)
            val request = manager.requestReviewFlow()
            // The review flow is launched only if the request succeeds; a failed request is
            // dropped with no message.
            request.addOnCompleteListener { request ->
                if (request.isSuccessful) {
                    val reviewInfo = request.result
                    manager.launchReviewFlow(act, reviewInfo)
                }
            }
        }
    }
}
