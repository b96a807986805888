/*
 * Runs a subscription purchase screen that links a data-bound view model to a Play billing library
 * and animates which of three plan cards is selected. Billing callbacks push listing details and
 * purchase results into the view model. Changes to two view-model observables flow back to the
 * activity: clickSubscription starts a purchase flow, and subscriptionState restyles the cards.
 * The layout binding must exist before onCreate's own steps run, because every one of them reads
 * bind.
 */
package com.cymetro.vpnone.screen.activation

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.cymetro.vpnone.R
import com.cymetro.vpnone.core.extensions.LoggerError
import com.cymetro.vpnone.core.extensions.addOnPropertyChanged
import com.cymetro.vpnone.core.extensions.toDP
import com.cymetro.vpnone.core.subscription.SubscriptionProducts
import com.cymetro.vpnone.core.subscription.getListAllSubscriptionProductsID
import com.cymetro.vpnone.databinding.ActivityActivationBinding
import com.cymetro.vpnone.screen.base.BaseActivity
import com.cymetro.vpnone.utils.setDebouncedOnClickListener
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import com.gyf.immersionbar.ktx.statusBarHeight
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Registers itself as the billing handler, so the library calls the four overrides below on this
 * instance.
 */
class ActivationActivity : BaseActivity(), BillingProcessor.IBillingHandler {

    /**
     * Assigned only in initViewModel; any earlier read throws, because the property is lateinit.
     */
    private lateinit var bind: ActivityActivationBinding

    /**
     * Created lazily by Koin on first access, with the activity itself passed as the constructor
     * parameter.
     */
    val viewModel: ActivationViewModel by viewModel { parametersOf(this) }

    //BILLING PROCESSOR
    private lateinit var billingProcessor: BillingProcessor
    /**
     * The library calls this after initialize() connects. Listing details are fetched on a
     * background coroutine, and only the hand-off to the view model runs on the main thread.
     */
    override fun onBillingInitialized() {
        GlobalScope.launch {
            // The result may be null, for example when no listing is returned; the let below then
            // skips the view model entirely.
            val skuDetails =
                billingProcessor.getSubscriptionListingDetails(getListAllSubscriptionProductsID())
            // The view model's state feeds bound views, so it is updated only on the main thread.
            withContext(Dispatchers.Main) {
                skuDetails?.let {
                    viewModel.setSKUDetails(it)
                }
            }
        }
    }

    /**
     * A restore is treated as a successful subscription with no transaction details attached.
     */
    override fun onPurchaseHistoryRestored() {
        viewModel.subscriptionSuccessfully()
        LoggerError("onPurchaseHistoryRestored()")
    }

    /**
     * productId is not used here; details can be null and are passed on as they are.
     */
    override fun onProductPurchased(productId: String, details: TransactionDetails?) {
        viewModel.subscriptionSuccessfully(details)
        LoggerError("onProductPurchased")
    }

    /**
     * Errors are only logged; no view-model or UI state changes, so the screen stays as it was.
     */
    override fun onBillingError(errorCode: Int, error: Throwable?) {
        LoggerError("onBillingError:$errorCode")
    }

    /**
     * Inflates the layout through data binding and exposes both the view model and this activity
     * to it as layout variables.
     */
    override fun initViewModel() {
        bind = DataBindingUtil.setContentView(this, R.layout.activity_activation)
        bind.activation = viewModel
        bind.activity = this
        // Each new clickSubscription value starts a purchase for its productID. The listener reads
        // billingProcessor, which onCreate assigns later, so it must not fire before
        // initBillingProcessor has run.
        viewModel.clickSubscription.addOnPropertyChanged {
            billingProcessor.subscribe(
                this,
                it.get()?.productID
            )
        }
        // A synchronous change to subscriptionState inside start() happens before the listener
        // below exists, so it would not animate the cards.
        viewModel.start()
        setPropertyListener()
    }

    /**
     * Inserts the two localized titles into the hint format string, then turns each occurrence
     * into a link whose URL is the scheme prefix followed by the matched text.
     */
    private fun initSubscriptionBtnHint() {
        val privacyPolicyString =
            getString(R.string.Privacy_Policy)
        val termsOfUseString = getString(R.string.Terms_of_Service)

        bind.activityActivationBtnHint.text = String.format(
            getString(R.string.subscription_btn_hint),
            privacyPolicyString,
            termsOfUseString
        )
        // Without a link movement method, taps on the link spans are not delivered.
        bind.activityActivationBtnHint.movementMethod = LinkMovementMethod.getInstance()
        // The localized text is compiled as a regular expression, so any regex metacharacters in a
        // translation are read as syntax; plain words match themselves.
        val privacyPolicyLink = Pattern.compile(privacyPolicyString)
        val termsOfUseLink = Pattern.compile(termsOfUseString)
        Linkify.addLinks(bind.activityActivationBtnHint, termsOfUseLink, "terms:")
        Linkify.addLinks(bind.activityActivationBtnHint, privacyPolicyLink, "privacy:")
    }

    /**
     * Only intents that carry a scheme, such as one from the "terms:" or "privacy:" links, reach
     * checkIntent; intents without one are ignored.
     */
    override fun onNewIntent(intent: Intent?) {
        intent?.scheme?.let {
            viewModel.checkIntent(it)
        }
        super.onNewIntent(intent)
    }

    /**
     * Maps each plan value to its card layout; a null or any other value leaves the layout
     * unchanged.
     */
    private fun setPropertyListener() {
        viewModel.subscriptionState.addOnPropertyChanged {
            when (it.get()) {
                SubscriptionProducts.MONTHLY -> clickMonthlyBlock()
                SubscriptionProducts.YEARLY -> clickYearlyBlock()
                SubscriptionProducts.FREE_TRIAL -> clickFreeTrialBlock()
                else -> {
                }
            }
        }
    }

    /**
     * Everything after super.onCreate depends on bind, so the binding must already be set by the
     * time super returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarMargin()
        initBillingProcessor()
        setClickListeners()
        initSubscriptionBtnHint()
    }

    /**
     * Debouncing drops rapid repeat taps, so clickContinue is not triggered several times by one
     * burst of clicks.
     */
    private fun setClickListeners() {
        bind.activityActivationBtn.setDebouncedOnClickListener {
            viewModel.clickContinue()
        }
    }

    fun receiptSent(){
        viewModel.receiptSent()
    }

    /**
     * The activity serves as both the context and the handler. initialize() starts the connection,
     * and onBillingInitialized follows asynchronously.
     */
    private fun initBillingProcessor() {
        billingProcessor = BillingProcessor(
            this,
            "BILLING_LICENSE_KEY_PLACEHOLDER",
            this
        )
        billingProcessor.initialize()
    }

    /**
     * Passing 0 for both animations removes the exit transition.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(0, 0)
    }

    /**
     * The billing connection is released before the base class tears down the activity.
     */
    override fun onDestroy() {
        billingProcessor.release()
        super.onDestroy()
    }

    /**
     * Pushes the close button and the logo below the status bar. For example, with an 80px status
     * bar and dimen_24dp resolving to 72px, the close button gets a 152px top margin. Two sets are
     * needed because the views belong to two different ConstraintLayouts, and each set must be
     * applied to the layout it cloned.
     */
    private fun setStatusBarMargin() {
        val logoMargin = statusBarHeight + resources.getDimension(R.dimen.dimen_16dp)
        val helpMargin = statusBarHeight + resources.getDimension(R.dimen.dimen_24dp)
        val cs = ConstraintSet()
        cs.clone(bind.activityActivationRoot)
        cs.setMargin(bind.activityActivationCloseBtn.id, ConstraintSet.TOP, helpMargin.toInt())
        cs.setMargin(
            bind.activityActivationCloseBtn.id,
            ConstraintSet.END,
            resources.getDimension(R.dimen.dimen_24dp).toInt()
        )
        val cs2 = ConstraintSet()
        cs2.clone(bind.activityActivationScrollConstraint)
        cs2.setMargin(bind.activityActivationLogo.id, ConstraintSet.TOP, logoMargin.toInt())
        cs.applyTo(bind.activityActivationRoot)
        cs2.applyTo(bind.activityActivationScrollConstraint)
    }

    /**
     * The billing processor consumes results for its own purchase requests; only unhandled results
     * reach the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Selects the monthly card: it grows to 79 and the others stay at 64, its side margins shrink
     * to 32 against 48 for the rest, and its inner title and price margins grow to 20.
     */
    private fun clickMonthlyBlock() {
        val tr = AutoTransition()
        tr.duration = TRANSITION_DURATION

        // The transition must begin before the applyTo calls so the layout changes animate over
        // TRANSITION_DURATION. The nested card layouts are covered because they are children of
        // this root.
        TransitionManager.beginDelayedTransition(bind.activityActivationScrollConstraint, tr)

        val cs = ConstraintSet()
        cs.clone(bind.activityActivationScrollConstraint)
        val monthConstraint = ConstraintSet()
        monthConstraint.clone(bind.activityActivationMonthlyLayout)
        val yearConstraint = ConstraintSet()
        yearConstraint.clone(bind.activityActivationYearlyLayout)

        cs.constrainHeight(bind.activityActivationMonthlyLayout.id, toDP(79f).toInt())
        cs.constrainHeight(bind.activityActivationFreeTrialLayout.id, toDP(64f).toInt())
        cs.constrainHeight(bind.activityActivationYearlyLayout.id, toDP(64f).toInt())
        bind.activityActivationFreeTrialPrice.maxLines = 1
        // MATCH_CONSTRAINT lets the badge height follow its constraints, collapsing it back to the
        // compact form used by the monthly and yearly states.
        cs.constrainHeight(bind.activityActivationFreeTrialMostPopular.id, ConstraintSet.MATCH_CONSTRAINT)

        cs.setMargin(bind.activityActivationFreeTrialLayout.id, ConstraintSet.START, toDP(48f).toInt())
        cs.setMargin(bind.activityActivationFreeTrialLayout.id, ConstraintSet.END, toDP(48f).toInt())
        cs.setMargin(bind.activityActivationYearlyLayout.id, ConstraintSet.START, toDP(48f).toInt())
        cs.setMargin(bind.activityActivationYearlyLayout.id, ConstraintSet.END, toDP(48f).toInt())
        // With both sides at 32 rather than 48, the selected card ends up 32 wider in total than
        // the other cards.
        cs.setMargin(bind.activityActivationMonthlyLayout.id, ConstraintSet.START, toDP(32f).toInt())
        cs.setMargin(bind.activityActivationMonthlyLayout.id, ConstraintSet.END, toDP(32f).toInt())

        monthConstraint.setMargin(bind.activityActivationMonthlyTitle.id, ConstraintSet.TOP, toDP(20f).toInt())
        monthConstraint.setMargin(bind.activityActivationMonthlyPrice.id, ConstraintSet.BOTTOM, toDP(20f).toInt())
        yearConstraint.setMargin(bind.activityActivationYearlyTitle.id, ConstraintSet.TOP, toDP(12f).toInt())
        yearConstraint.setMargin(bind.activityActivationYearlyPrice.id, ConstraintSet.BOTTOM, toDP(13f).toInt())
        // Each set is applied to the same layout it cloned; applying one to another layout would
        // resolve its view ids against the wrong children.
        cs.applyTo(bind.activityActivationScrollConstraint)
        monthConstraint.applyTo(bind.activityActivationMonthlyLayout)
        yearConstraint.applyTo(bind.activityActivationYearlyLayout)
    }

    /**
     * Mirrors clickMonthlyBlock with the yearly card enlarged and the monthly card compact.
     */
    private fun clickYearlyBlock() {
        val tr = AutoTransition()
        tr.duration = TRANSITION_DURATION

        TransitionManager.beginDelayedTransition(bind.activityActivationScrollConstraint, tr)

        val cs = ConstraintSet()
        cs.clone(bind.activityActivationScrollConstraint)
        val monthConstraint = ConstraintSet()
        monthConstraint.clone(bind.activityActivationMonthlyLayout)
        val yearConstraint = ConstraintSet()
        yearConstraint.clone(bind.activityActivationYearlyLayout)

        cs.constrainHeight(bind.activityActivationMonthlyLayout.id, toDP(64f).toInt())
        cs.constrainHeight(bind.activityActivationFreeTrialLayout.id, toDP(64f).toInt())
        cs.constrainHeight(bind.activityActivationYearlyLayout.id, toDP(79f).toInt())
        bind.activityActivationFreeTrialPrice.maxLines = 1
        cs.constrainHeight(bind.activityActivationFreeTrialMostPopular.id, ConstraintSet.MATCH_CONSTRAINT)

        cs.setMargin(bind.activityActivationFreeTrialLayout.id, ConstraintSet.START, toDP(48f).toInt())
        cs.setMargin(bind.activityActivationFreeTrialLayout.id, ConstraintSet.END, toDP(48f).toInt())
        cs.setMargin(bind.activityActivationYearlyLayout.id, ConstraintSet.START, toDP(32f).toInt())
        cs.setMargin(bind.activityActivationYearlyLayout.id, ConstraintSet.END, toDP(32f).toInt())
        cs.setMargin(bind.activityActivationMonthlyLayout.id, ConstraintSet.START, toDP(48f).toInt())
        cs.setMargin(bind.activityActivationMonthlyLayout.id, ConstraintSet.END, toDP(48f).toInt())

        monthConstraint.setMargin(bind.activityActivationMonthlyTitle.id, ConstraintSet.TOP, toDP(12f).toInt())
        monthConstraint.setMargin(bind.activityActivationMonthlyPrice.id, ConstraintSet.BOTTOM, toDP(13f).toInt())
        yearConstraint.setMargin(bind.activityActivationYearlyTitle.id, ConstraintSet.TOP, toDP(20f).toInt())
        yearConstraint.setMargin(bind.activityActivationYearlyPrice.id, ConstraintSet.BOTTOM, toDP(20f).toInt())
        cs.applyTo(bind.activityActivationScrollConstraint)
        monthConstraint.applyTo(bind.activityActivationMonthlyLayout)
        yearConstraint.applyTo(bind.activityActivationYearlyLayout)
    }

    /**
     * Selects the free-trial card. It has no inner constraint set of its own; instead, its price
     * may wrap to three lines and its badge sizes to its content, while both other cards are set
     * to their compact sizes.
     */
    private fun clickFreeTrialBlock() {
        val tr = AutoTransition()
        tr.duration = TRANSITION_DURATION

        TransitionManager.beginDelayedTransition(bind.activityActivationScrollConstraint, tr)

        val cs = ConstraintSet()
        cs.clone(bind.activityActivationScrollConstraint)
        val monthConstraint = ConstraintSet()
        monthConstraint.clone(bind.activityActivationMonthlyLayout)
        val yearConstraint = ConstraintSet()
        yearConstraint.clone(bind.activityActivationYearlyLayout)

        cs.constrainHeight(bind.activityActivationFreeTrialLayout.id, toDP(79f).toInt())
        cs.constrainHeight(bind.activityActivationMonthlyLayout.id, toDP(64f).toInt())
        cs.constrainHeight(bind.activityActivationYearlyLayout.id, toDP(64f).toInt())
        bind.activityActivationFreeTrialPrice.maxLines = 3
        // WRAP_CONTENT lets the badge grow to fit its content while this card is expanded.
        cs.constrainHeight(bind.activityActivationFreeTrialMostPopular.id, ConstraintLayout.LayoutParams.WRAP_CONTENT)

        cs.setMargin(bind.activityActivationMonthlyLayout.id, ConstraintSet.START, toDP(48f).toInt())
        cs.setMargin(bind.activityActivationMonthlyLayout.id, ConstraintSet.END, toDP(48f).toInt())
        cs.setMargin(bind.activityActivationYearlyLayout.id, ConstraintSet.START, toDP(48f).toInt())
        cs.setMargin(bind.activityActivationYearlyLayout.id, ConstraintSet.END, toDP(48f).toInt())
        cs.setMargin(bind.activityActivationFreeTrialLayout.id, ConstraintSet.START, toDP(32f).toInt())
        cs.setMargin(bind.activityActivationFreeTrialLayout.id, ConstraintSet.END, toDP(32f).toInt())

        monthConstraint.setMargin(bind.activityActivationMonthlyTitle.id, ConstraintSet.TOP, toDP(12f).toInt())
        monthConstraint.setMargin(bind.activityActivationMonthlyPrice.id, ConstraintSet.BOTTOM, toDP(13f).toInt())
        yearConstraint.setMargin(bind.activityActivationYearlyTitle.id, ConstraintSet.TOP, toDP(12f).toInt())
        yearConstraint.setMargin(bind.activityActivationYearlyPrice.id, ConstraintSet.BOTTOM, toDP(13f).toInt())
        cs.applyTo(bind.activityActivationScrollConstraint)
        monthConstraint.applyTo(bind.activityActivationMonthlyLayout)
        yearConstraint.applyTo(bind.activityActivationYearlyLayout)
    }

    private companion object {
        /**
         * In milliseconds; shared by all three card transitions.
         */
        const val TRANSITION_DURATION = 50L
    }
}
