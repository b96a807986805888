/*
 * Keeps the activation screen's views in step with its view model and routes its taps. A long of
 * dirty bits records what changed: the view model's price-loading flag and product list, the two
 * variables, and a full invalidation. executeBindings snapshots and clears those bits, re-reads
 * only what the set bits affect, registers observers on the current observables, then writes
 * visibility and price text to the views. Taps on the three plan layouts and the close button
 * arrive as numbered callbacks in _internalCallbackOnClick, which reads the current view model or
 * activity at tap time.
 */
package com.cymetro.vpnone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cymetro.vpnone.BR;
import com.cymetro.vpnone.R;
import com.cymetro.vpnone.generated.callback.OnClickListener;

public class ActivityActivationBindingImpl extends ActivityActivationBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 11–28 of the bindings array. Slots 0–10 have no entry here and are
     * filled by mapBindings on its own.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Four click listeners, one per source id: 1 free trial, 2 monthly, 3 yearly, 4 close. Each
     * forwards to _internalCallbackOnClick with its id.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback2;
    @NonNull
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final android.view.View.OnClickListener mCallback4;
    @NonNull
    private final android.view.View.OnClickListener mCallback3;

    /**
     * Dirty bits: 0x1 priceLoading changed, 0x2 product list changed, 0x4 activation set, 0x8
     * activity set, 0x10 everything. The starting value -1 has every bit set, but the
     * constructor's invalidateAll replaces it with 0x10 at once.
     */
    private long mDirtyFlags = -1L;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.activityActivationScrollView, 11);
        sViewsWithIds.put(R.id.activityActivationScrollConstraint, 12);
        sViewsWithIds.put(R.id.activityActivationBG, 13);
        sViewsWithIds.put(R.id.activityActivationLogo, 14);
        sViewsWithIds.put(R.id.activityActivationTitle, 15);
        sViewsWithIds.put(R.id.activityActivationDescription, 16);
        sViewsWithIds.put(R.id.activityActivationSubDescription1Check, 17);
        sViewsWithIds.put(R.id.activityActivationSubDescription1, 18);
        sViewsWithIds.put(R.id.activityActivationSubDescription2Check, 19);
        sViewsWithIds.put(R.id.activityActivationSubDescription2, 20);
        sViewsWithIds.put(R.id.activityActivationSubDescription3Check, 21);
        sViewsWithIds.put(R.id.activityActivationSubDescription3, 22);
        sViewsWithIds.put(R.id.activityActivationFreeTrialTitle, 23);
        sViewsWithIds.put(R.id.activityActivationFreeTrialMostPopular, 24);
        sViewsWithIds.put(R.id.activityActivationMonthlyTitle, 25);
        sViewsWithIds.put(R.id.activityActivationYearlyTitle, 26);
        sViewsWithIds.put(R.id.activityActivationBtn, 27);
        sViewsWithIds.put(R.id.activityActivationBtnHint, 28);
    }

    public ActivityActivationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 is the size of the view slot array, indices 0 to 28, which covers every index the
        // private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ActivityActivationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observables this binding watches: local id 0 is priceLoading and
        // local id 1 is the product list, as dispatched in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[13]
            , (com.google.android.material.button.MaterialButton) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[2]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[3]
            , (android.widget.TextView) bindings[23]
            , (android.widget.ImageView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[6]
            , (android.widget.TextView) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.ScrollView) bindings[11]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.TextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[9]
            , (android.widget.TextView) bindings[26]
            );
        // Clears the tags of the eleven views taken from slots 0–10, then setRootTag tags the root
        // with this binding.
        this.activityActivationCloseBtn.setTag(null);
        this.activityActivationFreeTrialLayout.setTag(null);
        this.activityActivationFreeTrialPrice.setTag(null);
        this.activityActivationFreeTrialPricePB.setTag(null);
        this.activityActivationMonthlyLayout.setTag(null);
        this.activityActivationMonthlyPrice.setTag(null);
        this.activityActivationMonthlyPricePB.setTag(null);
        this.activityActivationRoot.setTag(null);
        this.activityActivationYearlyLayout.setTag(null);
        this.activityActivationYearlyPrice.setTag(null);
        this.activityActivationYearlyPricePB.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        mCallback4 = new OnClickListener(this, 4);
        mCallback3 = new OnClickListener(this, 3);
        // Makes the first pass bind everything, including attaching the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x10 falls inside every mask executeBindings checks
                // (0x17, 0x15, 0x16 and 0x10), so any other bit would add nothing.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.activation == variableId) {
            setActivation((com.cymetro.vpnone.screen.activation.ActivationViewModel) variable);
        }
        else if (BR.activity == variableId) {
            setActivity((androidx.appcompat.app.AppCompatActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * 0x4 falls in both the 0x15 and 0x16 masks, so the next pass re-reads both the loading flag
     * and the product list from the new model and registers on its fields.
     */
    public void setActivation(@Nullable com.cymetro.vpnone.screen.activation.ActivationViewModel Activation) {
        this.mActivation = Activation;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.activation);
        super.requestRebind();
    }
    /**
     * 0x8 is in no mask in executeBindings, so no view changes, because the activity is read only
     * at tap time. A rebind is still requested.
     */
    public void setActivity(@Nullable androidx.appcompat.app.AppCompatActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeActivationPriceLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeActivationPriceSubscriptionProducts((androidx.databinding.ObservableField<java.util.ArrayList<kotlin.Pair<com.cymetro.vpnone.core.subscription.SubscriptionProducts, com.cymetro.vpnone.core.subscription.SubscriptionFreeTrial>>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActivationPriceLoading(androidx.databinding.ObservableBoolean ActivationPriceLoading, int fieldId) {
        // Only BR._all, the whole value, marks the binding dirty. Any other id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for the product list, setting 0x2. Among the view writes, only the 0x16 price-text
     * block reacts to it.
     */
    private boolean onChangeActivationPriceSubscriptionProducts(androidx.databinding.ObservableField<java.util.ArrayList<kotlin.Pair<com.cymetro.vpnone.core.subscription.SubscriptionProducts, com.cymetro.vpnone.core.subscription.SubscriptionFreeTrial>>> ActivationPriceSubscriptionProducts, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change that lands during this pass sets fresh
        // bits for the next pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int activationPriceLoadingViewINVISIBLEViewVISIBLE = 0;
        int activationPriceLoadingViewVISIBLEViewGONE = 0;
        java.util.ArrayList<kotlin.Pair<com.cymetro.vpnone.core.subscription.SubscriptionProducts, com.cymetro.vpnone.core.subscription.SubscriptionFreeTrial>> activationPriceSubscriptionProductsGetValue = null;
        androidx.databinding.ObservableBoolean activationPriceLoading = null;
        boolean activationPriceLoadingGet = false;
        com.cymetro.vpnone.screen.activation.ActivationViewModel activation = mActivation;
        androidx.appcompat.app.AppCompatActivity activity = mActivity;
        androidx.databinding.ObservableField<java.util.ArrayList<kotlin.Pair<com.cymetro.vpnone.core.subscription.SubscriptionProducts, com.cymetro.vpnone.core.subscription.SubscriptionFreeTrial>>> activationPriceSubscriptionProducts = null;

        // 0x17 covers every bit that can change a value read from the view model (0x1, 0x2, 0x4,
        // 0x10). Flags of 0x8 alone skip all reads.
        if ((dirtyFlags & 0x17L) != 0) {
            // Example: if only priceLoading changed, the flags are 0x1. 0x1 & 0x15 is nonzero, so
            // this block runs, while 0x1 & 0x16 is zero, so the price text is left alone.
            if ((dirtyFlags & 0x15L) != 0) {

                if (activation != null) {
                    // read activation.priceLoading
                    activationPriceLoading = activation.getPriceLoading();
                }
                // Registers the observable just read under local id 0, so its later changes come
                // back through onFieldChange case 0.
                updateRegistration(0, activationPriceLoading);


                // A null view model or null field leaves the flag false, which shows the prices
                // and hides the progress bars.
                if (activationPriceLoading != null) {
                    // read activation.priceLoading.get()
                    activationPriceLoadingGet = activationPriceLoading.get();
                }
                if ((dirtyFlags & 0x15L) != 0) {
                    if (activationPriceLoadingGet) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }
                // prices are hidden and progress bars shown while loading
                activationPriceLoadingViewINVISIBLEViewVISIBLE = ((activationPriceLoadingGet) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                // INVISIBLE keeps the price's space in the layout while its bar shows, and GONE
                // takes the idle bar out of the layout. True gives INVISIBLE and VISIBLE; false
                // gives VISIBLE and GONE.
                activationPriceLoadingViewVISIBLEViewGONE = ((activationPriceLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x16L) != 0) {


                if (activation != null) {
                    // read activation.priceSubscriptionProducts
                    activationPriceSubscriptionProducts = activation.getPriceSubscriptionProducts();
                }
                updateRegistration(1, activationPriceSubscriptionProducts);


                // The list stays null when the view model, the field or its value is null, and it
                // is passed on as it is.
                if (activationPriceSubscriptionProducts != null) {
                    // read activation.priceSubscriptionProducts.get()
                    activationPriceSubscriptionProductsGetValue = activationPriceSubscriptionProducts.get();
                }
            }
        }
        // Apart from the initial value, 0x10 comes only from invalidateAll, so the listeners are
        // attached on the first pass and again only after a full invalidation. The callbacks read
        // the current view model on each tap, so they need no re-attaching when it changes.
        if ((dirtyFlags & 0x10L) != 0) {

            this.activityActivationCloseBtn.setOnClickListener(mCallback4);
            this.activityActivationFreeTrialLayout.setOnClickListener(mCallback1);
            this.activityActivationMonthlyLayout.setOnClickListener(mCallback2);
            this.activityActivationYearlyLayout.setOnClickListener(mCallback3);
        }
        // Price and progress bar visibility both come from the one flag, so each plan shows
        // exactly one of the two.
        if ((dirtyFlags & 0x15L) != 0) {

            this.activityActivationFreeTrialPrice.setVisibility(activationPriceLoadingViewINVISIBLEViewVISIBLE);
            this.activityActivationFreeTrialPricePB.setVisibility(activationPriceLoadingViewVISIBLEViewGONE);
            this.activityActivationMonthlyPrice.setVisibility(activationPriceLoadingViewINVISIBLEViewVISIBLE);
            this.activityActivationMonthlyPricePB.setVisibility(activationPriceLoadingViewVISIBLEViewGONE);
            this.activityActivationYearlyPrice.setVisibility(activationPriceLoadingViewINVISIBLEViewVISIBLE);
            this.activityActivationYearlyPricePB.setVisibility(activationPriceLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            // The same list feeds all three price views, and each call gets the product constant
            // of its own plan.
            com.cymetro.vpnone.utils.DataBinder.setSubscriptionPrice(this.activityActivationFreeTrialPrice, activationPriceSubscriptionProductsGetValue, com.cymetro.vpnone.core.subscription.SubscriptionProducts.FREE_TRIAL);
            com.cymetro.vpnone.utils.DataBinder.setSubscriptionPrice(this.activityActivationMonthlyPrice, activationPriceSubscriptionProductsGetValue, com.cymetro.vpnone.core.subscription.SubscriptionProducts.MONTHLY);
            com.cymetro.vpnone.utils.DataBinder.setSubscriptionPrice(this.activityActivationYearlyPrice, activationPriceSubscriptionProductsGetValue, com.cymetro.vpnone.core.subscription.SubscriptionProducts.YEARLY);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // activation
        com.cymetro.vpnone.screen.activation.ActivationViewModel activation = mActivation;
        // activity != null
        boolean activityJavaLangObjectNull = false;
        // activity
        androidx.appcompat.app.AppCompatActivity activity = mActivity;



        switch(sourceId) {
            // Ids 1 to 3 are the plan layouts; each hands its plan to clickBlock.
            case 1: {
                // activation != null
                boolean activationJavaLangObjectNull = false;

                activationJavaLangObjectNull = (activation) != (null);
                if (activationJavaLangObjectNull) {


                    activation.clickBlock(com.cymetro.vpnone.core.subscription.SubscriptionProducts.FREE_TRIAL);
                }
                break;
            }
            case 2: {
                // activation != null
                boolean activationJavaLangObjectNull = false;

                activationJavaLangObjectNull = (activation) != (null);
                if (activationJavaLangObjectNull) {


                    activation.clickBlock(com.cymetro.vpnone.core.subscription.SubscriptionProducts.MONTHLY);
                }
                break;
            }
            case 3: {
                // activation != null
                boolean activationJavaLangObjectNull = false;

                activationJavaLangObjectNull = (activation) != (null);
                if (activationJavaLangObjectNull) {


                    activation.clickBlock(com.cymetro.vpnone.core.subscription.SubscriptionProducts.YEARLY);
                }
                break;
            }
            case 4: {
                // activity != null
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    // The close button acts as a back press on the bound activity.
                    activity.onBackPressed();
                }
                break;
            }
        }
    }
}
