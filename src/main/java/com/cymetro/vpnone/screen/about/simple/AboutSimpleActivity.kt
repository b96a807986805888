/*
 * Shows one text page, a title and a description. The page is chosen by the deep-link scheme or by
 * an enum index in the intent extra. The header collapses only when that text is too long to fit.
 * A deep link also marks the view model as not opened from the menu.
 */
package com.cymetro.vpnone.screen.about.simple

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.cymetro.vpnone.R
import com.cymetro.vpnone.databinding.ActivityAboutSimpleBinding
import com.cymetro.vpnone.screen.ABOUT_SIMPLE_INTENT_TYPE
import com.cymetro.vpnone.screen.about.simple.content.AboutSimpleContent
import com.cymetro.vpnone.screen.base.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AboutSimpleActivity : BaseActivity() {

    private val viewModel: AboutSimpleViewModel by viewModel { parametersOf(this) }

    private lateinit var bind: ActivityAboutSimpleBinding

    override fun initViewModel() {
        bind = DataBindingUtil.setContentView(this, R.layout.activity_about_simple)
        bind.aboutSimple = viewModel
        bind.activity = this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The scroll check is posted, so it runs after the layout pass, once the title and
        // description set on the next line are in place.
        checkCanScroll()
        checkTypeContentFromIntent()
    }

    // Deep-link schemes open a fixed page; otherwise the page comes from the intent extra.
    private fun checkTypeContentFromIntent() {
        var content = AboutSimpleContent.PRIVACY_POLICY
        intent.scheme?.let {
            if (it == "terms") {
                viewModel.markNotFromMenu()
                content = AboutSimpleContent.TERMS_OF_SERVICE
            } else if (it == "privacy") {
                viewModel.markNotFromMenu()
                content = AboutSimpleContent.PRIVACY_POLICY
            } else {
                // The extra is read as an ordinal into values(). A missing extra reads 0, the
                // first constant, and for example 2 selects the third. An index past the last
                // constant throws.
                content = AboutSimpleContent.values()[intent.getIntExtra(
                    ABOUT_SIMPLE_INTENT_TYPE, 0
                )]
            }
        } ?: run {
            content = AboutSimpleContent.values()[intent.getIntExtra(
                ABOUT_SIMPLE_INTENT_TYPE, 0
            )]
        }
        // titleResource and descriptionResource are string resource ids, and getText keeps any
        // styling in the loaded text.
        bind.activityAboutSimpleTitle.text = resources.getText(content.titleResource)
        bind.activityAboutSimpleDescription.text =
            resources.getText(content.descriptionResource)
    }

    private fun checkCanScroll() {
        bind.activityAboutSimpleScrollView.post {
            settingsMotion(isScrollable())
        }
    }

    private fun isScrollable() =
        bind.activityAboutSimpleScrollView.canScrollVertically(1) || bind.activityAboutSimpleScrollView.canScrollVertically(
            -1
        )

    private fun settingsMotion(isEnable: Boolean) {
        bind.activityAboutSimpleRoot.apply {
            if (isEnable) {
                // This follows the same rule as the About screen: a 200 ms collapse when the
                // content scrolls, and otherwise a 10 ms transition from expanded to expanded.
                setTransition(R.id.expanded, R.id.collapsed)
                setTransitionDuration(200)
            } else {
                setTransition(R.id.expanded, R.id.expanded)
                setTransitionDuration(10)

            }
        }
    }

}
