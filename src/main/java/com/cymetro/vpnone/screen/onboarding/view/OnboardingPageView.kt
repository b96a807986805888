/*
 * Renders one onboarding page inside the item_onboarding_page layout. setPageData fills the image,
 * title and description from an OnboardingContent. Depending on isLastElement, it then either
 * shows the extra subscription controls with the given price and days text or hides them. Close
 * and restore clicks on those controls go to the Listener, which is read when a click happens, so
 * it can be set before or after setPageData.
 */
package com.cymetro.vpnone.screen.onboarding.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.cymetro.vpnone.R

class OnboardingPageView : FrameLayout {

    private lateinit var page: OnboardingContent
    private var listener: Listener? = null

    constructor(context: Context) : super(context) {
        initUi()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initUi()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initUi()
    }

    private fun initUi() {
        // Attaches the layout to this FrameLayout, so the ids used by setPageData are found among
        // its children.
        LayoutInflater.from(context).inflate(R.layout.item_onboarding_page, this, true)
    }

    fun setOnClickListeners(listener: Listener) {
        this.listener = listener
    }

    /**
     * The price and days strings are used only on the last-element page and ignored otherwise.
     * Each call sets the visibility of the extra controls again.
     */
    fun setPageData(onboardingContent: OnboardingContent, priceSubscription: String? = null, daysSubscription: String? = null) {
        page = onboardingContent

        findViewById<ImageView>(R.id.onboardingPageImage).setImageResource(onboardingContent.logoResource)
        findViewById<TextView>(R.id.onboardingPageTitle).apply {
            text = stringConcat(page.titleResource)
        }
        findViewById<TextView>(R.id.onboardingPageDescription).apply {
            text = stringConcat(page.descriptionResource)
        }

        if (page.isLastElement) {
            findViewById<TextView>(R.id.onboardingPageContinueWithLimited).setOnClickListener {
                listener?.clickOnClose()
            }
            findViewById<TextView>(R.id.onboardingPageContinueWithLimited).visibility = View.VISIBLE
            // ORs in the underline flag and keeps any other paint flags already set.
            findViewById<TextView>(R.id.onboardingPageContinueWithLimited).paintFlags = findViewById<TextView>(R.id.onboardingPageContinueWithLimited).paintFlags or Paint.UNDERLINE_TEXT_FLAG

            findViewById<TextView>(R.id.onboardingPageContinueTitle).apply {
                visibility = View.VISIBLE
                text = resources.getString(R.string.onboadring_day_week, daysSubscription)
            }

            findViewById<TextView>(R.id.onboardingPageContinuePrice).apply {
                visibility = View.VISIBLE
                text = resources.getString(R.string.onboadring_price_week, priceSubscription)
            }

            findViewById<TextView>(R.id.onboardingPageRestore).apply {
                visibility = View.VISIBLE
            }

            findViewById<TextView>(R.id.onboardingPageRestore).setOnClickListener {
                listener?.clickRestore()
            }

        } else {
            // These are hidden here so that a view which earlier showed a last-element page does
            // not keep the controls visible.
            findViewById<TextView>(R.id.onboardingPageContinueWithLimited).visibility = View.GONE
            findViewById<TextView>(R.id.onboardingPageContinueTitle).visibility = View.GONE
            findViewById<TextView>(R.id.onboardingPageContinuePrice).visibility = View.GONE
            findViewById<TextView>(R.id.onboardingPageRestore).visibility = View.GONE
        }
    }

    /**
     * Looks up each resource in order and puts a newline between them, with none after the last. A
     * single id gives just that string, three ids give "A\nB\nC", and an empty array gives an
     * empty string.
     */
    private fun stringConcat(values: Array<Int>): String {
        var string = ""
        for ((i, value) in values.withIndex()) {
            string += resources.getString(value)
            if (i + 1 != values.size) {
                string += "\n"
            }
        }
        return string
    }

    interface Listener {
        fun clickOnClose()
        fun clickRestore()
    }
}
