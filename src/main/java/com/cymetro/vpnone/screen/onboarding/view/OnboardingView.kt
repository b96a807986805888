/*
 * Hosts the onboarding pager, a next button and a hint text inside the inflated onboarding_view
 * layout, and registers itself as the pager's page-change listener. While the pager is before the
 * last page, the button moves one page forward. On the last page, onPageScrolled switches the
 * button to subscribe, and a click then reports clickOnSubscribe. The hint turns the privacy and
 * terms labels into tappable links with custom schemes. setAdapter supplies the pages, and
 * setOnListeners receives subscribe clicks and 1-based position updates.
 */
package com.cymetro.vpnone.screen.onboarding.view

import android.content.Context
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.cymetro.vpnone.R
import com.google.android.material.button.MaterialButton
import java.util.regex.Pattern

class OnboardingView : FrameLayout, ViewPager.OnPageChangeListener {

    /**
     * The page count comes from the OnboardingContent entries, not from the adapter, and is used
     * to detect the last page.
     */
    private val numberOfPages by lazy {
        OnboardingContent.values().size
    }
    /**
     * Decides what a click on the next button does; onPageScrolled switches it.
     */
    private var btnState = BtnState.NEXT
    private var listener: Listener? = null

    constructor(context: Context) : super(context) {
        context.initializeUi()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        context.initializeUi()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        context.initializeUi()
    }

    private fun Context.initializeUi() {
        LayoutInflater.from(this).inflate(R.layout.onboarding_view, this@OnboardingView, true)
        setupListeners()
        initSubscriptionBtnHint()
    }

    private fun initSubscriptionBtnHint() {
        val privacyPolicy = findViewById<TextView>(R.id.onboardingViewNextBtnHint).resources.getString(R.string.Privacy_Policy)
        val termsOfServices = findViewById<TextView>(R.id.onboardingViewNextBtnHint).resources.getString(R.string.Terms_of_Service)

        // Formats the hint template with the two link labels, which Linkify then finds in the
        // resulting text.
        val text = String.format(findViewById<TextView>(R.id.onboardingViewNextBtnHint).resources.getString(R.string.subscription_btn_hint), privacyPolicy, termsOfServices)
        findViewById<TextView>(R.id.onboardingViewNextBtnHint).text = text
        // LinkMovementMethod makes the link spans respond to taps.
        findViewById<TextView>(R.id.onboardingViewNextBtnHint).movementMethod = LinkMovementMethod.getInstance()

        // The labels are compiled as patterns so that each occurrence in the hint becomes a link.
        // Linkify builds the URL by putting the given scheme, such as "terms:", in front of the
        // matched text.
        val privacyScheme = Pattern.compile(privacyPolicy)
        val termsOfServicesScheme = Pattern.compile(termsOfServices)

        Linkify.addLinks(findViewById<TextView>(R.id.onboardingViewNextBtnHint), termsOfServicesScheme, "terms:")
        Linkify.addLinks(findViewById<TextView>(R.id.onboardingViewNextBtnHint), privacyScheme, "privacy:")
    }

    private fun setupListeners() {
        findViewById<ViewPager>(R.id.onboardingViewViewPager).addOnPageChangeListener(this)

        findViewById<MaterialButton>(R.id.onboardingViewNextBtn).setOnClickListener {
            when (btnState) {
                BtnState.NEXT -> {
                    // Moves one page forward with smooth scrolling. This branch runs only while
                    // onPageScrolled has not marked the last page.
                    findViewById<ViewPager>(R.id.onboardingViewViewPager).setCurrentItem(findViewById<ViewPager>(R.id.onboardingViewViewPager).currentItem + 1, true)
                }

                BtnState.SUBSCRIBE -> {
                    listener?.clickOnSubscribe()
                }
            }
        }
    }

    fun setOnListeners(listener: Listener) {
        this.listener = listener
        // Reports the first page at once, in the same 1-based numbering that onPageSelected uses.
        listener?.currentPosition(1)
    }

    fun setAdapter(adapter: PagerAdapter) {
        findViewById<ViewPager>(R.id.onboardingViewViewPager).adapter = adapter
    }

    /**
     * position is the page whose left edge is on screen. With 3 pages it equals 2 only while the
     * last page is settled, and dragging back toward the middle page gives 1, which restores NEXT.
     * Progress moves the layout to its end state on the last page and to its start state
     * elsewhere. With a single page neither the state nor the progress changes.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (numberOfPages > 1) {
            if (position == numberOfPages - 1) {
                btnState = BtnState.SUBSCRIBE
                findViewById<MotionLayout>(R.id.onboardingViewRoot).progress = 1f
            } else {
                btnState = BtnState.NEXT
                findViewById<MotionLayout>(R.id.onboardingViewRoot).progress = 0f
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Converts the 0-based pager index to a 1-based one, so the first page is reported as 1.
        listener?.currentPosition(position + 1)
    }

    interface Listener {
        fun clickOnSubscribe()
        fun currentPosition(position: Int)
    }

    enum class BtnState {
        NEXT, SUBSCRIBE
    }
}
