/*
 * Shows the About screen through data binding, ties the header's collapse animation to whether the
 * content can scroll, and closes itself when a child screen reports going home. initViewModel
 * inflates the layout and gives it the view model and this activity. onCreate then queues a scroll
 * check that picks the MotionLayout transition.
 */
package com.cymetro.vpnone.screen.about

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.cymetro.vpnone.R
import com.cymetro.vpnone.databinding.ActivityAboutBinding
import com.cymetro.vpnone.screen.RESULT_FOR_GO_TO_HOME
import com.cymetro.vpnone.screen.base.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AboutActivity : BaseActivity() {

    private val viewModel: AboutViewModel by viewModel { parametersOf(this) }

    private lateinit var bind: ActivityAboutBinding

    override fun initViewModel() {
        bind = DataBindingUtil.setContentView(this, R.layout.activity_about)
        bind.about = viewModel
        bind.activity = this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // checkCanScroll reads the lateinit bind, so initViewModel must have run by the time
        // super.onCreate returns.
        super.onCreate(savedInstanceState)
        checkCanScroll()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_FOR_GO_TO_HOME with RESULT_OK closes this screen. It also passes RESULT_OK
        // back to whoever opened it.
        if (requestCode == RESULT_FOR_GO_TO_HOME && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, null)
            finish()
        }
    }

    private fun checkCanScroll() {
        // Posting defers the check until the view has been laid out, because canScrollVertically
        // needs measured content to give a real answer.
        bind.activityAboutScrollView.post {
            settingsMotion(isScrollable())
        }
    }

    /**
     * 1 checks downward and -1 checks upward, so content that can move in either direction counts
     * as scrollable.
     */
    private fun isScrollable() =
        bind.activityAboutScrollView.canScrollVertically(1) || bind.activityAboutScrollView.canScrollVertically(
            -1
        )

    private fun settingsMotion(isEnable: Boolean) {
        bind.activityAboutRoot.apply {
            if (isEnable) {
                setTransition(R.id.expanded, R.id.collapsed)
                setTransitionDuration(200)
            } else {
                // A transition from expanded to the same state keeps the header expanded, so
                // dragging has nothing to collapse when the content fits.
                setTransition(R.id.expanded, R.id.expanded)
                setTransitionDuration(10)

            }
        }
    }

}
