/*
 * Binds the countries screen's views to a CountriesViewModel and an AppCompatActivity, and tracks
 * what needs refreshing as bits in mDirtyFlags. Setters and onFieldChange set bits under the
 * object's lock and request a rebind. executeBindings then takes and clears the bits, re-reads
 * only the view-model observables whose bits are set, re-registers on them, and pushes text,
 * drawables, visibility and list data into the views. Bits 0x1 to 0x8 follow the four observables,
 * 0x10 and 0x20 the two variables, and 0x40 a full refresh that every data mask includes; clicks
 * on two buttons come back through _internalCallbackOnClick with ids 1 and 2.
 */
package com.cymetro.vpnone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cymetro.vpnone.BR;
import com.cymetro.vpnone.R;

/**
 * Implements the click Listener so that both button listeners below route back into
 * _internalCallbackOnClick, each carrying its own source id.
 */
public class ActivityCountriesBindingImpl extends ActivityCountriesBinding implements com.cymetro.vpnone.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views at binding indices 9 and 10 are found by resource id rather than by layout tag,
        // and every index used here must stay below the 11 slots passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.activityCountriesFreeLocationView, 9);
        sViewsWithIds.put(R.id.activityCountriesAvailableServersTitle, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView7;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    /**
     * Listener for the bottom button activityAboutSimpleGoToHomePageBtn, source id 2; mCallback15
     * is the back button's, source id 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback16;

    public ActivityCountriesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 11-slot array with the layout's views, and the private constructor
        // picks each one out by its index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityCountriesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable fields this binding watches, matching local ids 0 to 3
        // in updateRegistration and onFieldChange.
        super(bindingComponent, root, 4
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (com.cymetro.vpnone.ui.radiobutton.RadioButton) bindings[4]
            , (android.view.View) bindings[9]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[6]
            );
        // Views found by layout tag have that tag cleared once they are held in fields; the two
        // views found by id (indices 9 and 10) are left as they are.
        this.activityAboutSimpleGoToHomePageBtn.setTag(null);
        this.activityCountriesAvailableServersRv.setTag(null);
        this.activityCountriesBackBtn.setTag(null);
        this.activityCountriesFreeLocation.setTag(null);
        this.activityCountriesFreeLocationPing.setTag(null);
        this.activityCountriesFreeLocationRadioBtn.setTag(null);
        this.activityCountriesProgressBar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new com.cymetro.vpnone.generated.callback.OnClickListener(this, 1);
        mCallback16 = new com.cymetro.vpnone.generated.callback.OnClickListener(this, 2);
        // Overwrites the all-ones initial value of mDirtyFlags with 0x40, so the first pass
        // refreshes every view and attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because every mask in executeBindings includes 0x40;
                // for example, 0x40 & 0x52 = 0x40, so the premium block runs.
                mDirtyFlags = 0x40L;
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
        // Unknown variable ids return false; a value of the wrong type for a known id fails the
        // cast.
        boolean variableSet = true;
        if (BR.countries == variableId) {
            setCountries((com.cymetro.vpnone.screen.countries.CountriesViewModel) variable);
        }
        else if (BR.activity == variableId) {
            setActivity((androidx.appcompat.app.AppCompatActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCountries(@Nullable com.cymetro.vpnone.screen.countries.CountriesViewModel Countries) {
        // The field is written before the bit is set, so the rebind that follows reads the new
        // model.
        this.mCountries = Countries;
        synchronized(this) {
            // 0x10 is in every data mask, so a new view model makes the next pass re-read and
            // re-register all four of its observables.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.countries);
        super.requestRebind();
    }
    @Override
    public void setActivity(@Nullable androidx.appcompat.app.AppCompatActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // 0x20 is in none of the masks in executeBindings, so the rebind changes no view; the
            // activity is read only when the back button is clicked.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateRegistration for that observable; returning
        // true tells the caller a rebind is needed, and unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeCountriesServersList((androidx.databinding.ObservableField<java.util.List<com.cymetro.vpnone.core.server.model.ServerItem>>) object, fieldId);
            case 1 :
                return onChangeCountriesIsPremiumUser((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeCountriesPositionSelectedServer((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeCountriesIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCountriesServersList(androidx.databinding.ObservableField<java.util.List<com.cymetro.vpnone.core.server.model.ServerItem>> CountriesServersList, int fieldId) {
        // Only whole-object changes reported as BR._all mark the bit; any other property id
        // returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCountriesIsPremiumUser(androidx.databinding.ObservableBoolean CountriesIsPremiumUser, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCountriesPositionSelectedServer(androidx.databinding.ObservableInt CountriesPositionSelectedServer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCountriesIsLoading(androidx.databinding.ObservableBoolean CountriesIsLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock means a change that arrives during this
            // pass sets fresh bits and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isPremiumUserGet = false;
        boolean countriesIsLoadingGet = false;
        java.util.List<com.cymetro.vpnone.core.server.model.ServerItem> countriesServersListGet = null;
        // Variables are copied into locals so a concurrent setter cannot swap them mid-pass; with
        // a null model, every value keeps the default declared here.
        com.cymetro.vpnone.screen.countries.CountriesViewModel countries = mCountries;
        androidx.appcompat.app.AppCompatActivity activity = mActivity;
        androidx.databinding.ObservableField<java.util.List<com.cymetro.vpnone.core.server.model.ServerItem>> countriesServersList = null;
        androidx.databinding.ObservableBoolean countriesIsPremiumUser = null;
        int countriesPositionSelectedServerGet = 0;
        int countriesIsLoadingIsVisible = 0;
        java.lang.String countriesIsPremiumUserGetCountriesIsPremiumUserGetActivityAboutSimpleGoToHomePageBtnAndroidStringConnectToThisServerCountriesIsPremiumUserGetActivityAboutSimpleGoToHomePageBtnAndroidStringGETALLLOCATIONS = null;
        java.lang.String countriesIsPremiumUserGetCountriesIsPremiumUserGetActivityCountriesFreeLocationAndroidStringOptimalLocationCountriesIsPremiumUserGetActivityCountriesFreeLocationAndroidStringFreeLocation = null;
        androidx.databinding.ObservableInt countriesPositionSelectedServer = null;
        android.graphics.drawable.Drawable countriesIsPremiumUserGetCountriesIsPremiumUserGetActivityCountriesFreeLocationPingGetContextGetDrawableDrawableIcPingHighCountriesIsPremiumUserGetActivityCountriesFreeLocationPingGetContextGetDrawableDrawableIcPingMiddle = null;
        androidx.databinding.ObservableBoolean countriesIsLoading = null;

        // 0x5f covers the four observable bits plus 0x10 and 0x40, so only a pass whose sole bit
        // is the activity's 0x20 skips every read.
        if ((dirtyFlags & 0x5fL) != 0) {


            if ((dirtyFlags & 0x51L) != 0) {
                if (countries != null) {
                    // read countries.serversList
                    countriesServersList = countries.getServersList();
                }
                // Registers under local id 0 even when the observable is null, keeping the watched
                // object in step with the current model; the id must match case 0 in
                // onFieldChange.
                updateRegistration(0, countriesServersList);


                if (countriesServersList != null) {
                    // read countries.serversList.get()
                    countriesServersListGet = countriesServersList.get();
                }
            }
            if ((dirtyFlags & 0x52L) != 0) {

                    if (countries != null) {
                        // read countries.isPremiumUser
                        countriesIsPremiumUser = countries.isPremiumUser();
                    }
                    updateRegistration(1, countriesIsPremiumUser);


                    if (countriesIsPremiumUser != null) {
                        // read countries.isPremiumUser.get()
                        isPremiumUserGet = countriesIsPremiumUser.get();
                    }
                if((dirtyFlags & 0x52L) != 0) {
                    // Example: a premium user gets Optimal_Location, Connect_to_this_server and
                    // ic_ping_high; a non-premium user or a null model gets Free_Location,
                    // GET_ALL_LOCATIONS and ic_ping_middle.
                    if(isPremiumUserGet) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read countries.isPremiumUser.get() ? @string/Optimal_Location : @string/Free_Location
                    countriesIsPremiumUserGetCountriesIsPremiumUserGetActivityCountriesFreeLocationAndroidStringOptimalLocationCountriesIsPremiumUserGetActivityCountriesFreeLocationAndroidStringFreeLocation = ((isPremiumUserGet) ? (activityCountriesFreeLocation.getResources().getString(R.string.Optimal_Location)) : (activityCountriesFreeLocation.getResources().getString(R.string.Free_Location)));
                    // read countries.isPremiumUser.get() ? @string/Connect_to_this_server : @string/GET_ALL_LOCATIONS
                    countriesIsPremiumUserGetCountriesIsPremiumUserGetActivityAboutSimpleGoToHomePageBtnAndroidStringConnectToThisServerCountriesIsPremiumUserGetActivityAboutSimpleGoToHomePageBtnAndroidStringGETALLLOCATIONS = ((isPremiumUserGet) ? (activityAboutSimpleGoToHomePageBtn.getResources().getString(R.string.Connect_to_this_server)) : (activityAboutSimpleGoToHomePageBtn.getResources().getString(R.string.GET_ALL_LOCATIONS)));
                    // read countries.isPremiumUser.get() ? @drawable/ic_ping_high : @drawable/ic_ping_middle
                    countriesIsPremiumUserGetCountriesIsPremiumUserGetActivityCountriesFreeLocationPingGetContextGetDrawableDrawableIcPingHighCountriesIsPremiumUserGetActivityCountriesFreeLocationPingGetContextGetDrawableDrawableIcPingMiddle = isPremiumUserGet ? getDrawableFromResource(activityCountriesFreeLocationPing, R.drawable.ic_ping_high) : getDrawableFromResource(activityCountriesFreeLocationPing, R.drawable.ic_ping_middle);
            }
            // With a null model or observable, the position stays 0, and that 0 is still passed to
            // both DataBinder calls below.
            if ((dirtyFlags & 0x54L) != 0) {
                if (countries != null) {
                    // read countries.positionSelectedServer
                    countriesPositionSelectedServer = countries.getPositionSelectedServer();
                }
                updateRegistration(2, countriesPositionSelectedServer);


                if (countriesPositionSelectedServer != null) {
                    // read countries.positionSelectedServer.get()
                    countriesPositionSelectedServerGet = countriesPositionSelectedServer.get();
                }
            }
            if ((dirtyFlags & 0x58L) != 0) {
                if (countries != null) {
                    // read countries.isLoading
                    countriesIsLoading = countries.isLoading();
                }
                updateRegistration(3, countriesIsLoading);


                if (countriesIsLoading != null) {
                    // read countries.isLoading.get()
                    countriesIsLoadingGet = countriesIsLoading.get();
                }
                if((dirtyFlags & 0x58L) != 0) {
                    // Example: isLoading true gives View.VISIBLE; false, or a null model, gives
                    // View.GONE, which removes the views from layout rather than just hiding them.
                    if(countriesIsLoadingGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read countries.isLoading.get() ? View.VISIBLE : View.GONE
                    countriesIsLoadingIsVisible = ((countriesIsLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Listeners are attached only on a full refresh and stay set across later passes, because
        // the click handler reads the current variables at click time.
        if ((dirtyFlags & 0x40L) != 0) {

            this.activityAboutSimpleGoToHomePageBtn.setOnClickListener(mCallback16);
            this.activityCountriesBackBtn.setOnClickListener(mCallback15);
        }
        // The button text, location label and ping image are all driven by the one premium flag,
        // so they change together.
        if ((dirtyFlags & 0x52L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.activityAboutSimpleGoToHomePageBtn, countriesIsPremiumUserGetCountriesIsPremiumUserGetActivityAboutSimpleGoToHomePageBtnAndroidStringConnectToThisServerCountriesIsPremiumUserGetActivityAboutSimpleGoToHomePageBtnAndroidStringGETALLLOCATIONS);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.activityCountriesFreeLocation, countriesIsPremiumUserGetCountriesIsPremiumUserGetActivityCountriesFreeLocationAndroidStringOptimalLocationCountriesIsPremiumUserGetActivityCountriesFreeLocationAndroidStringFreeLocation);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.activityCountriesFreeLocationPing, countriesIsPremiumUserGetCountriesIsPremiumUserGetActivityCountriesFreeLocationPingGetContextGetDrawableDrawableIcPingHighCountriesIsPremiumUserGetActivityCountriesFreeLocationPingGetContextGetDrawableDrawableIcPingMiddle);
        }
        // When both bits are set, as on a full refresh, this block runs before setRvListServers,
        // so the position is passed to the list before the new items.
        if ((dirtyFlags & 0x54L) != 0) {

            com.cymetro.vpnone.utils.DataBinder.clickRvListServers(this.activityCountriesAvailableServersRv, countriesPositionSelectedServerGet);
            com.cymetro.vpnone.utils.DataBinder.setSelectedStateRadioBtn(this.activityCountriesFreeLocationRadioBtn, countriesPositionSelectedServerGet);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            // A null model or an empty observable passes a null list to setRvListServers.
            com.cymetro.vpnone.utils.DataBinder.setRvListServers(this.activityCountriesAvailableServersRv, countriesServersListGet);
        }
        if ((dirtyFlags & 0x58L) != 0) {

            // The progress bar and mboundView7 always receive the same visibility value.
            this.activityCountriesProgressBar.setVisibility(countriesIsLoadingIsVisible);
            this.mboundView7.setVisibility(countriesIsLoadingIsVisible);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id each listener was built with in the constructor; any other id does
        // nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // activity
                androidx.appcompat.app.AppCompatActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                // mActivity is read once into a local so the null check and the call see the same
                // object; a click before an activity is set is ignored.
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.onBackPressed();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // countries
                com.cymetro.vpnone.screen.countries.CountriesViewModel countries = mCountries;
                // countries != null
                boolean countriesJavaLangObjectNull = false;



                // Same pattern for the view model: a click on the bottom button while no
                // CountriesViewModel is set does nothing.
                countriesJavaLangObjectNull = (countries) != (null);
                if (countriesJavaLangObjectNull) {




                    countries.clickBtnBottom();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
