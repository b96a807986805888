/*
 * Data binding adapters that turn view-model state into what the main screen, the server list and
 * the subscription screen show. Layout expressions call each static method through its
 * @BindingAdapter attribute names. The methods keep no state of their own and write only to the
 * view they are given. Most of them switch on MainViewModel.ConnectSwitchState or LocationState
 * and pick a string, a drawable or an animation range. The list adapters pass data and selection
 * to a CountriesRvAdapter, and the price adapter builds its text from subscription product
 * details.
 */
package com.cymetro.vpnone.utils

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cymetro.vpnone.R
import com.cymetro.vpnone.core.extensions.blink
import com.cymetro.vpnone.core.server.model.RankTypeServer
import com.cymetro.vpnone.core.server.model.ServerItem
import com.cymetro.vpnone.core.subscription.SubscriptionFreeTrial
import com.cymetro.vpnone.core.subscription.SubscriptionPeriod
import com.cymetro.vpnone.core.subscription.SubscriptionProducts
import com.cymetro.vpnone.screen.countries.OPTIMAL_LOCATION_ID
import com.cymetro.vpnone.screen.countries.adapter.CountriesRvAdapter
import com.cymetro.vpnone.screen.main.MainViewModel
import com.cymetro.vpnone.ui.radiobutton.RadioButton
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide

object DataBinder {

    @BindingAdapter("bind:titleStateConnect")
    @JvmStatic
    fun setTitleStateConnect(tv: TextView, connectSwitchState: MainViewModel.ConnectSwitchState) {
        // Only CONNECTED gives the secured title. The other four states, including CONNECTING and
        // ERROR, show the unsecured one.
        tv.text = when (connectSwitchState) {
            MainViewModel.ConnectSwitchState.INIT -> tv.resources.getString(R.string.activity_main_state_connection_unsecured)
            MainViewModel.ConnectSwitchState.DISCONNECT -> tv.resources.getString(R.string.activity_main_state_connection_unsecured)
            MainViewModel.ConnectSwitchState.CONNECTING -> tv.resources.getString(R.string.activity_main_state_connection_unsecured)
            MainViewModel.ConnectSwitchState.CONNECTED -> tv.resources.getString(R.string.activity_main_state_connection_secured)
            MainViewModel.ConnectSwitchState.ERROR -> tv.resources.getString(R.string.activity_main_state_connection_unsecured)
        }
    }

    /**
     * With requireAll = true, data binding uses this adapter only where a layout sets both
     * attributes.
     */
    @BindingAdapter(value = ["bind:titleSwitchConnectState", "bind:titleSwitchPremiumState"], requireAll = true)
    @JvmStatic
    fun setTitleSwitch(tv: TextView, connectSwitchState: MainViewModel.ConnectSwitchState, isPremium: Boolean) {
        // CONNECTED always shows the turn-off label, whatever the premium flag. In every other
        // state the flag picks the label; for example, DISCONNECT with isPremium false gives
        // activity_main_turn_on_switch_with_ads.
        tv.text = when (connectSwitchState) {
            MainViewModel.ConnectSwitchState.INIT -> {
                if (isPremium) tv.resources.getString(R.string.activity_main_turn_on_switch) else tv.resources.getString(R.string.activity_main_turn_on_switch_with_ads)
            }
            MainViewModel.ConnectSwitchState.DISCONNECT -> {
                if (isPremium) tv.resources.getString(R.string.activity_main_turn_on_switch) else tv.resources.getString(R.string.activity_main_turn_on_switch_with_ads)
            }
            MainViewModel.ConnectSwitchState.CONNECTING -> {
                if (isPremium) tv.resources.getString(R.string.activity_main_turn_on_switch) else tv.resources.getString(R.string.activity_main_turn_on_switch_with_ads)
            }
            MainViewModel.ConnectSwitchState.CONNECTED -> tv.resources.getString(R.string.activity_main_turn_off_switch)
            MainViewModel.ConnectSwitchState.ERROR -> {
                if (isPremium) tv.resources.getString(R.string.activity_main_turn_on_switch) else tv.resources.getString(R.string.activity_main_turn_on_switch_with_ads)
            }
        }
    }

    @BindingAdapter("bind:descStateConnect")
    @JvmStatic
    fun setDescStateConnect(tv: TextView, connectSwitchState: MainViewModel.ConnectSwitchState) {
        // Only CONNECTING calls blink. Each other state calls clearAnimation, which stops any View
        // animation on the text, before its string is assigned.
        tv.text = when (connectSwitchState) {
            MainViewModel.ConnectSwitchState.INIT -> {
                tv.clearAnimation()
                tv.resources.getString(R.string.activity_main_description_state_disconnect)
            }
            MainViewModel.ConnectSwitchState.DISCONNECT -> {
                tv.clearAnimation()
                tv.resources.getString(R.string.activity_main_description_state_disconnect)
            }
            MainViewModel.ConnectSwitchState.CONNECTING -> {
                tv.blink()
                tv.resources.getString(R.string.activity_main_description_state_connecting)
            }
            MainViewModel.ConnectSwitchState.CONNECTED -> {
                tv.clearAnimation()
                tv.resources.getString(R.string.activity_main_description_state_connected)
            }
            MainViewModel.ConnectSwitchState.ERROR -> {
                tv.clearAnimation()
                tv.resources.getString(R.string.activity_main_description_state_error)
            }
        }
    }

    @BindingAdapter("bind:switchStateConnect")
    @JvmStatic
    fun setSwitchStateConnect(lottie: LottieAnimationView, connectSwitchState: MainViewModel.ConnectSwitchState) {
        // Each state limits playback to one segment of the same Lottie composition by setting the
        // min and max progress before playAnimation. For example, DISCONNECT plays from 0.43243244
        // to 0.541, and ERROR starts at 0.7837838.
        when (connectSwitchState) {
            MainViewModel.ConnectSwitchState.INIT -> {
                // Both bounds are END_DISCONNECTED here, so INIT shows that single frame instead
                // of playing the disconnect segment.
                lottie.setMinAndMaxProgress(LottieProgress.END_DISCONNECTED.progress, LottieProgress.END_DISCONNECTED.progress)
                lottie.playAnimation()
            }
            MainViewModel.ConnectSwitchState.DISCONNECT -> {
                lottie.setMinAndMaxProgress(LottieProgress.START_DISCONNECTED.progress, LottieProgress.END_DISCONNECTED.progress)
                lottie.playAnimation()
            }
            MainViewModel.ConnectSwitchState.CONNECTING -> {
                lottie.setMinAndMaxProgress(LottieProgress.START_CONNECTING.progress, LottieProgress.END_CONNECTING.progress)
                lottie.playAnimation()
            }
            MainViewModel.ConnectSwitchState.CONNECTED -> {
                lottie.setMinAndMaxProgress(LottieProgress.START_CONNECTED.progress, LottieProgress.END_CONNECTED.progress)
                lottie.playAnimation()
            }
            MainViewModel.ConnectSwitchState.ERROR -> {
                lottie.setMinAndMaxProgress(LottieProgress.START_ERROR.progress, LottieProgress.END_ERROR.progress)
                lottie.playAnimation()
            }
        }
    }

    @BindingAdapter("bind:rvListServers")
    @JvmStatic
    fun setRvListServers(rv: RecyclerView, list: List<ServerItem>?) {
        // The layout manager's scroll state is saved before the adapter gets the new list and
        // restored afterwards, so rebinding keeps the user's scroll position. The adapter is cast
        // without a check, so this attribute needs a CountriesRvAdapter on the RecyclerView. A
        // null list leaves the adapter's data as it was.
        val recyclerState = rv.layoutManager?.onSaveInstanceState()
        list?.let { (rv.adapter as CountriesRvAdapter).setList(it) }
        // If no layout manager is set, the save yields null and this safe call skips the restore
        // as well.
        rv.layoutManager?.onRestoreInstanceState(recyclerState)
    }

    @BindingAdapter("bind:clickListServers")
    @JvmStatic
    fun clickRvListServers(rv: RecyclerView, position: Int) {
        // OPTIMAL_LOCATION_ID means no item is chosen, so the adapter's switch is cleared. Any other
        // value is passed as an item position. If the adapter is not a CountriesRvAdapter, nothing
        // happens.
        if (position == OPTIMAL_LOCATION_ID) {
            val adapter = (rv.adapter as? CountriesRvAdapter)
            adapter?.clearSwitch()
        } else {
            val adapter = (rv.adapter as? CountriesRvAdapter)
            adapter?.clickSwitch(position)
        }
    }

    @BindingAdapter("bind:isSelected")
    @JvmStatic
    fun setSelectedStateRadioBtn(radioButton: RadioButton, position: Int) {
        // This button is selected only while no list position is chosen (OPTIMAL_LOCATION_ID), so it
        // and the list items act as one group.
        when (position) {
            OPTIMAL_LOCATION_ID -> radioButton.isSelectedState = true
            else -> radioButton.isSelectedState = false
        }
    }

    @BindingAdapter("bind:setSelectedServerFlag")
    @JvmStatic
    fun setSelectedServerMainTableFlag(imageView: ImageView, locationState: MainViewModel.LocationState) {
        // FREE_OPTIMAL_LOCATION hides the flag. COUNTRY loads the selected server's PNG icon URL
        // with Glide and then shows the view. Any other LocationState leaves both the image and
        // the visibility unchanged.
        when (locationState) {
            MainViewModel.LocationState.FREE_OPTIMAL_LOCATION -> {
                imageView.visibility = View.GONE
            }
            MainViewModel.LocationState.COUNTRY -> {
                Glide.with(imageView).load(locationState.server?.iconUrlPNG).into(imageView)
                imageView.visibility = View.VISIBLE
            }
            else -> {}
        }
    }

    @BindingAdapter(value = ["bind:setSelectedServerName", "bind:setSelectedServerPremiumState"], requireAll = true)
    @JvmStatic
    fun setSelectedServerMainTableName(tv: TextView, locationState: MainViewModel.LocationState, isPremium: Boolean) {
        // For the free optimal location, the premium flag chooses between the Optimal_Location and
        // Free_Location texts. COUNTRY shows the server's name, and TextView shows a null name (no
        // server attached) as empty text. Other states leave the text unchanged.
        when (locationState) {
            MainViewModel.LocationState.FREE_OPTIMAL_LOCATION -> {
                if (isPremium) {
                    tv.text = tv.resources.getString(R.string.Optimal_Location)
                } else {
                    tv.text = tv.resources.getString(R.string.Free_Location)
                }
            }
            MainViewModel.LocationState.COUNTRY -> {
                tv.text = locationState.server?.name
            }
            else -> {}
        }
    }

    @BindingAdapter(value = ["bind:setSelectedServerPing", "bind:setSelectedServerPremiumState"], requireAll = true)
    @JvmStatic
    fun setSelectedServerMainTablePing(imageView: ImageView, locationState: MainViewModel.LocationState, isPremium: Boolean) {
        // Without a chosen country, the ping icon follows the premium flag: high for premium,
        // middle otherwise. For COUNTRY, the server's rank maps LOW, MIDDLE and HIGH to their
        // icons. A missing server, rankServer or rank yields null, which leaves the previous icon
        // in place.
        when (locationState) {
            MainViewModel.LocationState.FREE_OPTIMAL_LOCATION -> {
                if (isPremium) {
                    imageView.setImageResource(R.drawable.ic_ping_high)
                } else {
                    imageView.setImageResource(R.drawable.ic_ping_middle)
                }
            }
            MainViewModel.LocationState.COUNTRY -> {
                when (locationState.server?.rankServer?.rank) {
                    RankTypeServer.LOW -> imageView.setImageResource(R.drawable.ic_ping_low)
                    RankTypeServer.HIGH -> imageView.setImageResource(R.drawable.ic_ping_high)
                    RankTypeServer.MIDDLE -> imageView.setImageResource(R.drawable.ic_ping_middle)
                    null -> { }
                }
            }
            else -> {}
        }
    }

    @BindingAdapter(value = ["bind:priceSubscriptionItem", "bind:priceSubscriptionItemENUM"], requireAll = true)
    @JvmStatic
    fun setSubscriptionPrice(tv: TextView, arraySubscription: ArrayList<Pair<SubscriptionProducts, SubscriptionFreeTrial>>?, item: SubscriptionProducts) {
        // The product to show is chosen by item, and its price comes from the entry in
        // arraySubscription whose first element matches it. For MONTHLY and YEARLY, a null list or
        // a missing entry passes a null price to getString as the format argument.
        when (item) {
            SubscriptionProducts.MONTHLY -> tv.text = tv.resources.getString(R.string.activation_monthly_item_desc, arraySubscription?.find { it.first == SubscriptionProducts.MONTHLY }?.second?.price)
            SubscriptionProducts.YEARLY -> tv.text = tv.resources.getString(R.string.activation_yearly_item_desc, arraySubscription?.find { it.first == SubscriptionProducts.YEARLY }?.second?.price)
            SubscriptionProducts.FREE_TRIAL -> {
                val freeTrialItem = arraySubscription?.find { it.first == SubscriptionProducts.FREE_TRIAL }?.second
                val stringBuilder = StringBuilder()
                // The free trial text is written only when an entry exists and its trialPeriod is
                // not empty. Otherwise the method returns early and the TextView keeps whatever
                // text it had.
                if (freeTrialItem == null) return
                if (freeTrialItem.trialPeriod.isEmpty()) return
                // trialPeriod is a string converted with toInt, so it must hold plain digits, or
                // toInt throws NumberFormatException. The finished text takes the form: days
                // plural, comma, the "then" word, the price, a slash, the period unit, a comma, a
                // newline and the auto-renew text. For example, trialPeriod "3", price "$4.99" and
                // a weekly period give "<3 days>, <then> $4.99/<week>,\n<autorenewable>".
                stringBuilder.append(
                    tv.resources.getQuantityString(R.plurals.activation_free_trial_days,
                        freeTrialItem.trialPeriod.toInt(),
                        freeTrialItem.trialPeriod.toInt())
                )
                stringBuilder.append(tv.resources.getString(R.string.comma_character) + " ")
                stringBuilder.append(tv.resources.getString(R.string.then))
                stringBuilder.append(" " + freeTrialItem.price + "/")
                // subscriptionPeriod is compared with each SubscriptionPeriod key in turn. The
                // 3-month and 6-month periods use the month plural with their countValue, while
                // week, month and year use single words. A value that matches no key appends
                // nothing, so the text goes straight from the slash to the comma.
                when (freeTrialItem.subscriptionPeriod) {
                    SubscriptionPeriod.SUB_PERIOD_1_WEEK.key -> {
                        stringBuilder.append(tv.resources.getString(R.string.week))
                    }
                    SubscriptionPeriod.SUB_PERIOD_1_MONTH.key -> {
                        stringBuilder.append(tv.resources.getString(R.string.month))
                    }
                    SubscriptionPeriod.SUB_PERIOD_3_MONTHS.key -> {
                        stringBuilder.append(
                            tv.resources.getQuantityString(R.plurals.activation_free_trial_month_count,
                                SubscriptionPeriod.SUB_PERIOD_3_MONTHS.countValue,
                                SubscriptionPeriod.SUB_PERIOD_3_MONTHS.countValue)
                        )
                    }
                    SubscriptionPeriod.SUB_PERIOD_6_MONTHS.key -> {
                        stringBuilder.append(
                            tv.resources.getQuantityString(R.plurals.activation_free_trial_month_count,
                                SubscriptionPeriod.SUB_PERIOD_6_MONTHS.countValue,
                                SubscriptionPeriod.SUB_PERIOD_6_MONTHS.countValue)
                        )
                    }
                    SubscriptionPeriod.SUB_PERIOD_1_YEAR.key -> {
                        stringBuilder.append(tv.resources.getString(R.string.year))
                    }
                }
                stringBuilder.append(tv.resources.getString(R.string.comma_character) + "\n")
                stringBuilder.append(tv.resources.getString(R.string.autorenewable))
                // The StringBuilder is assigned directly, since TextView.text accepts any
                // CharSequence.
                tv.text = stringBuilder
            }
        }
    }

    // Progress markers of the connect switch animation segments
    private enum class LottieProgress(val progress: Float) {
        /**
         * Each value is a fraction of the animation's progress range, and setSwitchStateConnect
         * passes pairs of them to setMinAndMaxProgress. END_CONNECTED and START_DISCONNECTED share
         * 0.43243244, so the disconnect segment begins exactly where the connected one stops.
         */
        START(0f),
        START_CONNECTING(0.10810811f),
        END_CONNECTING(0.24324325f),
        START_CONNECTED(0.27027026f),
        END_CONNECTED(0.43243244f),
        START_DISCONNECTED(0.43243244f),
        END_DISCONNECTED(0.541f),
        START_ERROR(0.7837838f),
        END_ERROR(1.1f)
    }

}
