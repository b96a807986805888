/*
 * Pushes MainViewModel state into the main-table views and keeps them current by observing three
 * fields of the model: the premium flag, the connect-switch state and the selected location. A
 * 64-bit mask, mDirtyFlags, records what changed: 0x1 premium, 0x2 switch state, 0x4 location, 0x8
 * a new model and 0x10 a full refresh. Setters and field callbacks set bits under the object's
 * lock and request a rebind. executeBindings later takes and clears the mask, reads only the model
 * parts the set bits need, and calls DataBinder helpers for just the views those parts feed.
 */
package com.cymetro.vpnone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cymetro.vpnone.BR;
import com.cymetro.vpnone.R;

public class LayoutMainTableBindingImpl extends LayoutMainTableBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the three plain View ids to their slots in the bindings array, so these views are
        // found by id; the other slots are filled from the tags mapBindings reads.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutMainTableBorder, 8);
        sViewsWithIds.put(R.id.layoutMainTableTurnOnView, 7);
        sViewsWithIds.put(R.id.layoutMainTableLocationView, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Scans root once into a ten-slot array: slot 0 is the root ConstraintLayout, 1 to 6 are the
     * bound views, and 7 to 9 are the views found by id.
     */
    public LayoutMainTableBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LayoutMainTableBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable model fields tracked, matching registration ids 0 to 2
        // in executeBindings; each cast index must match the slot mapBindings assigned to that
        // view.
        super(bindingComponent, root, 3
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.view.View) bindings[7]
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags mapBindings used to locate these views once they are captured.
        this.layoutMainTableCountriesFlag.setTag(null);
        this.layoutMainTableDropDown.setTag(null);
        this.layoutMainTableLocation.setTag(null);
        this.layoutMainTablePing.setTag(null);
        this.layoutMainTableTurnOnVpnSwitch.setTag(null);
        this.layoutMainTableTurnOnVpnTV.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on root so a later bind on the same view can find it.
        setRootTag(root);
        // Schedules the first full pass, so the views show the no-model values even before
        // setMainTable is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask rather than ORing into it. 0x10 is in every check mask in
                // executeBindings, so this one bit reruns all reads and every view update; it also
                // overwrites the all-ones starting value.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value before invalidateAll runs, means
            // executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than BR.mainTable, telling the caller this layout has no
        // such variable; a value of the wrong type for that id fails the cast.
        boolean variableSet = true;
        if (BR.mainTable == variableId) {
            setMainTable((com.cymetro.vpnone.screen.main.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMainTable(@Nullable com.cymetro.vpnone.screen.main.MainViewModel MainTable) {
        this.mMainTable = MainTable;
        synchronized(this) {
            // Bit 0x8 is in every check mask, so a new model refreshes all views and re-registers
            // its three observable fields.
            mDirtyFlags |= 0x8L;
        }
        // Uses the same id as setVariable.
        notifyPropertyChanged(BR.mainTable);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateRegistration: 0 premium, 1 switch state, 2
        // location. A true result tells the base class to rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeMainTableIsPremiumUser((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeMainTableConnectSwitchState((androidx.databinding.ObservableField<com.cymetro.vpnone.screen.main.MainViewModel.ConnectSwitchState>) object, fieldId);
            case 2 :
                return onChangeMainTableLocationState((androidx.databinding.ObservableField<com.cymetro.vpnone.screen.main.MainViewModel.LocationState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMainTableIsPremiumUser(androidx.databinding.ObservableBoolean MainTableIsPremiumUser, int fieldId) {
        // Only BR._all (the whole value changed) marks the binding dirty. Other ids return
        // false and cause no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMainTableConnectSwitchState(androidx.databinding.ObservableField<com.cymetro.vpnone.screen.main.MainViewModel.ConnectSwitchState> MainTableConnectSwitchState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMainTableLocationState(androidx.databinding.ObservableField<com.cymetro.vpnone.screen.main.MainViewModel.LocationState> MainTableLocationState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the mask under the lock, so a change that arrives during this pass
            // sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cymetro.vpnone.screen.main.MainViewModel mainTable = mMainTable;
        boolean mainTableIsPremiumUserJavaLangBooleanFalse = false;
        float mainTableAlpha = 0;
        com.cymetro.vpnone.screen.main.MainViewModel.ConnectSwitchState mainTableConnectSwitchStateGet = null;
        com.cymetro.vpnone.screen.main.MainViewModel.LocationState mainTableLocationStateGet = null;
        androidx.databinding.ObservableBoolean mainTableIsPremiumUser = null;
        androidx.databinding.ObservableField<com.cymetro.vpnone.screen.main.MainViewModel.LocationState> mainTableLocationState = null;
        androidx.databinding.ObservableField<com.cymetro.vpnone.screen.main.MainViewModel.ConnectSwitchState> mainTableConnectSwitchState = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Premium is read whenever any bit is set, because the name, ping and title helpers
            // below all take it.
            if ((dirtyFlags & 0x1fL) != 0) {

                    if (mainTable != null) {
                        // read mainTable.isPremiumUser
                        mainTableIsPremiumUser = mainTable.isPremiumUser();
                    }
                    // Registering null, when the model or its field is null, drops the observer on
                    // the previous field; a different field object replaces the old registration.
                    updateRegistration(0, mainTableIsPremiumUser);


                    if (mainTableIsPremiumUser != null) {
                        // read mainTable.isPremiumUser.get()
                        mainTableIsPremiumUserJavaLangBooleanFalse = mainTableIsPremiumUser.get();
                    }
            }
            // 0x1b covers the switch-state, premium, model and full-refresh bits. Premium is
            // included because the title helper also takes it, so a mask of 0x1 alone still reads
            // the switch state and redraws the title.
            if ((dirtyFlags & 0x1bL) != 0) {

                    if (mainTable != null) {
                        // read mainTable.connectSwitchState
                        mainTableConnectSwitchState = mainTable.getConnectSwitchState();
                    }
                    updateRegistration(1, mainTableConnectSwitchState);


                    if (mainTableConnectSwitchState != null) {
                        // read mainTable.connectSwitchState.get()
                        mainTableConnectSwitchStateGet = mainTableConnectSwitchState.get();
                    }


                    // read (mainTable.connectSwitchState.get() == com.cymetro.vpnone.screen.main.MainViewModel.ConnectSwitchState.CONNECTING)
                    boolean mainTableConnectSwitchStateGetJavaLangObjectNullAndMainTableConnectSwitchStateGetCom = false;


                    // Reference comparison of enum constants. CONNECTING gives an alpha of 0.5
                    // below; any other value, including null, gives 1.
                    mainTableConnectSwitchStateGetJavaLangObjectNullAndMainTableConnectSwitchStateGetCom = (mainTableConnectSwitchStateGet)==(com.cymetro.vpnone.screen.main.MainViewModel.ConnectSwitchState.CONNECTING);
                // Bits 0x40 and 0x20 record which branch was taken, in the local copy only; no
                // later check reads them.
                if((dirtyFlags & 0x1aL) != 0) {
                    if(mainTableConnectSwitchStateGetJavaLangObjectNullAndMainTableConnectSwitchStateGetCom) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                    // read mainTableConnectSwitchStateGet==com.cymetro.vpnone.screen.main.MainViewModel.ConnectSwitchState.CONNECTING ? 0.5f : 1f
                    mainTableAlpha = ((mainTableConnectSwitchStateGetJavaLangObjectNullAndMainTableConnectSwitchStateGetCom) ? (0.5f) : (1f));
            }
            // 0x1d covers the location, premium, model and full-refresh bits, because the name and
            // ping helpers need both location and premium.
            if ((dirtyFlags & 0x1dL) != 0) {

                    if (mainTable != null) {
                        // read mainTable.locationState
                        mainTableLocationState = mainTable.getLocationState();
                    }
                    updateRegistration(2, mainTableLocationState);


                    if (mainTableLocationState != null) {
                        // read mainTable.locationState.get()
                        mainTableLocationStateGet = mainTableLocationState.get();
                    }
            }
        }
        // 0x1a leaves out premium, so a mask of 0x1 alone skips alpha and the switch animation. A
        // mask of 0x2 reaches this block and the title block, but not the flag, name or ping
        // blocks.
        if ((dirtyFlags & 0x1aL) != 0) {
            // View.setAlpha exists only from API level 11, so on older platforms the row keeps
            // full opacity.
            if(getBuildSdkInt() >= 11) {

                this.layoutMainTableCountriesFlag.setAlpha(mainTableAlpha);
                this.layoutMainTableDropDown.setAlpha(mainTableAlpha);
                this.layoutMainTableLocation.setAlpha(mainTableAlpha);
                this.layoutMainTablePing.setAlpha(mainTableAlpha);
            }

            com.cymetro.vpnone.utils.DataBinder.setSwitchStateConnect(this.layoutMainTableTurnOnVpnSwitch, mainTableConnectSwitchStateGet);
        }
        // 0x1c leaves out premium because the flag depends only on location, so a premium change
        // alone leaves the flag as it is.
        if ((dirtyFlags & 0x1cL) != 0) {

            com.cymetro.vpnone.utils.DataBinder.setSelectedServerMainTableFlag(this.layoutMainTableCountriesFlag, mainTableLocationStateGet);
        }
        if ((dirtyFlags & 0x1dL) != 0) {

            com.cymetro.vpnone.utils.DataBinder.setSelectedServerMainTableName(this.layoutMainTableLocation, mainTableLocationStateGet, mainTableIsPremiumUserJavaLangBooleanFalse);
            com.cymetro.vpnone.utils.DataBinder.setSelectedServerMainTablePing(this.layoutMainTablePing, mainTableLocationStateGet, mainTableIsPremiumUserJavaLangBooleanFalse);
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            com.cymetro.vpnone.utils.DataBinder.setTitleSwitch(this.layoutMainTableTurnOnVpnTV, mainTableConnectSwitchStateGet, mainTableIsPremiumUserJavaLangBooleanFalse);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
