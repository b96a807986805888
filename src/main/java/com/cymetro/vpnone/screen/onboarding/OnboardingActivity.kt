/*
 * Runs the onboarding pager together with the free-trial subscription purchase.
 * OnboardingViewModel.data fills the adapter, once when the view is set up and again on each later
 * change. Pager positions, restore and close taps go to the view model, and the subscribe button
 * starts a BillingProcessor purchase. The processor is created in onCreate and released in
 * onDestroy. Its callbacks send listing details and premium state back to the view model.
 */
package com.cymetro.vpnone.screen.onboarding

import android.content.Intent
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.cymetro.vpnone.R
import com.cymetro.vpnone.core.extensions.addOnPropertyChanged
import com.cymetro.vpnone.core.subscription.SubscriptionProducts
import com.cymetro.vpnone.screen.base.BaseActivity
import com.cymetro.vpnone.screen.onboarding.view.OnboardingAdapter
import com.cymetro.vpnone.screen.onboarding.view.OnboardingView
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.Constants
import com.anjlab.android.iab.v3.TransactionDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class OnboardingActivity : BaseActivity(), BillingProcessor.IBillingHandler {

    /**
     * Assigned in initBillingProcessor during onCreate; onActivityResult and onDestroy use it and
     * so rely on onCreate having run.
     */
    lateinit var billingProcessor: BillingProcessor

    internal val viewModel: OnboardingViewModel by viewModel {
        parametersOf(
            this
        )
    }

    private val onboardingAdapter = OnboardingAdapter()

    override fun initViewModel() {
        viewModel.start()

        // A null value is skipped, so the adapter keeps whatever it showed before.
        viewModel.data.addOnPropertyChanged {
            val currentData = it.get()
            if (currentData != null) {
                onboardingAdapter.setData(currentData)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_onboarding)

        // The processor is created before the listeners, so a subscribe tap always finds it
        // initialized.
        initBillingProcessor()

        setClickListeners()
        initOnBoardingView()
    }

    private fun setClickListeners() {
        onboardingAdapter.setOnClickListeners(object : OnboardingAdapter.Listener {
            override fun clickRestore() {
                viewModel.restore()
            }

            override fun clickOnClose() {
                viewModel.clickCloseOnBoarding()
            }
        })

        findViewById<OnboardingView>(R.id.activityOnboardingView).setOnListeners(object : OnboardingView.Listener {

            override fun currentPosition(position: Int) {
                viewModel.changeScreen(position)
            }

            override fun clickOnSubscribe() {
                billingProcessor.subscribe(
                    this@OnboardingActivity,
                    SubscriptionProducts.FREE_TRIAL.productID
                )
            }
        })
    }


    private fun initOnBoardingView() {
        // The listener from initViewModel only reacts to later changes, so the value already
        // present is applied here directly.
        val currentData = viewModel.data.get()

        if (currentData != null) {
            onboardingAdapter.setData(currentData)
        }

        findViewById<OnboardingView>(R.id.activityOnboardingView).setAdapter(onboardingAdapter)

        // Blocks manual swiping between onboarding pages
        findViewById<ViewPager>(R.id.onboardingViewViewPager).beginFakeDrag()
    }

    private fun initBillingProcessor() {
        billingProcessor = BillingProcessor(
            this,
            "YOUR_GOOGLE_PLAY_LICENSE_KEY",
            this
        )
        billingProcessor.initialize()
        // After initialize, purchases already owned are loaded, and the billing callbacks can then
        // report them.
        billingProcessor.loadOwnedPurchasesFromGoogle()
    }

    override fun onBillingInitialized() {
        // The listing lookup runs off the main thread, and the result is handed to the view model
        // on Main; a null result leaves the view model unchanged.
        GlobalScope.launch {
            val details =
                billingProcessor.getSubscriptionListingDetails(SubscriptionProducts.FREE_TRIAL.productID)

            withContext(Dispatchers.Main) {
                if (details != null) {
                    viewModel.setSKUDetails(details)
                }
            }
        }
    }

    override fun onProductPurchased(productId: String, details: TransactionDetails?) {
        // Premium is set before the success handling, and `details` may be null and is passed on
        // unchecked.
        viewModel.setPremiumState(true)

        viewModel.subscriptionSuccessfully(details)

    }

    override fun onPurchaseHistoryRestored() {
    }

    override fun onBillingError(errorCode: Int, error: Throwable?) {
        // Only the "already owned" code is handled, as an existing subscription: premium is set
        // and onboarding closes. Every other error is ignored.
        if (errorCode == Constants.BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED) {

            viewModel.setPremiumState(true)

            viewModel.clickCloseOnBoarding()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The billing processor handles the result first, and only results it does not recognize
        // reach the superclass.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // The processor is released before the superclass teardown.
        billingProcessor.release()
        super.onDestroy()
    }

    /**
     * Public hooks that only forward to the view model; unlike the empty billing callback
     * onPurchaseHistoryRestored, purchaseHistoryRestored closes onboarding.
     */
    fun receiptSent() {
        viewModel.receiptSent()
    }

    /**
     * Back presses are swallowed, so onboarding can only be left through its own controls or a
     * purchase.
     */
    override fun onBackPressed() {}

    fun purchaseHistoryRestored() {
        viewModel.closeOnboarding()
    }
}
