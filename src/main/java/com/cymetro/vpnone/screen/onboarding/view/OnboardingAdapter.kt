/*
 * Serves a list of ready-made OnboardingPageView instances to a ViewPager. setData replaces the
 * list and notifies the pager. instantiateItem attaches the view at a position and returns that
 * same view as the page key, and destroyItem detaches it. Only the last page gets a listener,
 * which forwards its close and restore clicks to the adapter's Listener.
 */
package com.cymetro.vpnone.screen.onboarding.view

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class OnboardingAdapter() : PagerAdapter() {

    private val items = mutableListOf<OnboardingPageView>()
    private var listener: Listener? = null

    override fun getCount(): Int = items.size

    /**
     * Each page's key object is its own view, so the pager matches a view to its page by equality.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    fun setOnClickListeners(listener: Listener) {
        this.listener = listener
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = items[position]

        // The forwarding object reads the adapter's listener at click time, so setOnClickListeners
        // may be called before or after pages are created.
        if (position + 1 == count) {
            view.setOnClickListeners(object : OnboardingPageView.Listener {
                override fun clickRestore() {
                    listener?.clickRestore()
                }

                override fun clickOnClose() {
                    listener?.clickOnClose()
                }

            })
        }
        container.addView(view)
        return view
    }

    fun setData(pages: List<OnboardingPageView>) {
        items.clear()
        items.addAll(pages)

        notifyDataSetChanged()
    }

    interface Listener {
        fun clickOnClose()
        fun clickRestore()
    }
}
