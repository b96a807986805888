/*
 * Keeps the views of activity_main in step with a MainViewModel. setMain and the observable
 * callbacks mark dirty bits; executeBindings then reads the model, re-registers the two
 * observables it watches, and updates only the views whose bits are set. Premium status controls
 * the visibility of the two premium buttons, and the connect switch state goes to DataBinder's
 * static adapters for the title and description. The included table binding is invalidated,
 * checked for pending work, given the lifecycle owner and executed together with this one.
 */
package com.cymetro.vpnone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cymetro.vpnone.BR;
import com.cymetro.vpnone.R;

/**
 * Dirty bits: 0x1 isPremiumUser, 0x2 connectSwitchState, 0x4 the main variable, 0x8 full
 * invalidation. The included layout_main_table binding is rebound at the end of every pass.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root (slot 0) holds layout_main_table, whose binding goes to slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0,
            new String[] {"layout_main_table"},
            new int[] {5},
            new int[] {R.layout.layout_main_table});
        sViewsWithIds = new android.util.SparseIntArray();
        // The menu button has an id but no expression, so it takes the last slot, 6.
        sViewsWithIds.put(R.id.activityMainMenuBtn, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 is the root, 1 the get-premium button, 2 the title, 3 the description, 4
        // the get-more button, 5 the included table binding and 6 the menu button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two tracked observables: isPremiumUser (0) and connectSwitchState (1).
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.cymetro.vpnone.databinding.LayoutMainTableBinding) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags that mapBindings used to find these views. The included binding is
        // linked with setContainedBinding instead.
        this.activityMainDescription.setTag(null);
        this.activityMainGetMoreWithPremiumBtn.setTag(null);
        this.activityMainGetPremiumBtn.setTag(null);
        // Links the table as a child, so a rebind it requests is routed through this binding and
        // runs in this binding's pass.
        setContainedBinding(this.activityMainTable);
        this.activityMainTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with only 0x8 set, which makes the first executeBindings read the model and
        // update every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // The included table is invalidated as well, so a full refresh also reaches its views.
        activityMainTable.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the table counts as pending here, so executePendingBindings on this
        // binding is not skipped when only the child is dirty.
        if (activityMainTable.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.main is accepted; any other id returns false.
        if (BR.main == variableId) {
            setMain((com.cymetro.vpnone.screen.main.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMain(@Nullable com.cymetro.vpnone.screen.main.MainViewModel Main) {
        this.mMain = Main;
        synchronized(this) {
            // 0x4 matches both masks, 0xd and 0xe, so a new model refreshes the visibility, the
            // title and the description.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.main);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed down so the included table observes LiveData with the same owner as this binding.
        activityMainTable.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 1 are the slots given to updateRegistration for isPremiumUser and
        // connectSwitchState.
        switch (localFieldId) {
            case 0 :
                return onChangeMainIsPremiumUser((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeMainConnectSwitchState((androidx.databinding.ObservableField<com.cymetro.vpnone.screen.main.MainViewModel.ConnectSwitchState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMainIsPremiumUser(androidx.databinding.ObservableBoolean MainIsPremiumUser, int fieldId) {
        // ObservableBoolean and ObservableField report set() with field id BR._all (0), so this is
        // the branch taken, and returning true requests a rebind. Example: isPremiumUser.set(true)
        // sets 0x1, and the next pass changes only the visibility of the two buttons.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMainConnectSwitchState(androidx.databinding.ObservableField<com.cymetro.vpnone.screen.main.MainViewModel.ConnectSwitchState> MainConnectSwitchState, int fieldId) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cymetro.vpnone.screen.main.MainViewModel main = mMain;
        androidx.databinding.ObservableBoolean mainIsPremiumUser = null;
        boolean mainIsPremiumUserGet = false;
        int mainIsPremiumUserViewGONEViewVISIBLE = 0;
        androidx.databinding.ObservableField<com.cymetro.vpnone.screen.main.MainViewModel.ConnectSwitchState> mainConnectSwitchState = null;
        com.cymetro.vpnone.screen.main.MainViewModel.ConnectSwitchState mainConnectSwitchStateGet = null;

        // 0xf covers every bit that can be set from outside; the branches below narrow it down for
        // each group of views.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1 | 0x4 | 0x8: the premium flag changed, the model changed, or a full
            // refresh is due.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (main != null) {
                        // read main.isPremiumUser
                        mainIsPremiumUser = main.isPremiumUser();
                    }
                    // Re-registering on each pass moves the listener to the current model's
                    // observable. With a null model it passes null, which drops any earlier
                    // listener in slot 0.
                    updateRegistration(0, mainIsPremiumUser);


                    // With no model or no observable, the flag stays false, so both premium
                    // buttons are VISIBLE.
                    if (mainIsPremiumUser != null) {
                        // read main.isPremiumUser.get()
                        mainIsPremiumUserGet = mainIsPremiumUser.get();
                    }
                if((dirtyFlags & 0xdL) != 0) {
                    if(mainIsPremiumUserGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // A premium user has nothing to buy, so both premium buttons are gone.
                    mainIsPremiumUserViewGONEViewVISIBLE = ((mainIsPremiumUserGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // 0xe is 0x2 | 0x4 | 0x8, so a change to isPremiumUser alone (0x1) skips this block
            // and leaves the title and description as they are.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (main != null) {
                        // read main.connectSwitchState
                        mainConnectSwitchState = main.getConnectSwitchState();
                    }
                    // Works as slot 0 does: it follows the current model's connectSwitchState, or
                    // unregisters when there is none.
                    updateRegistration(1, mainConnectSwitchState);


                    if (mainConnectSwitchState != null) {
                        // read main.connectSwitchState.get()
                        mainConnectSwitchStateGet = mainConnectSwitchState.get();
                    }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.activityMainGetMoreWithPremiumBtn.setVisibility(mainIsPremiumUserViewGONEViewVISIBLE);
            this.activityMainGetPremiumBtn.setVisibility(mainIsPremiumUserViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The state can be null here, when the model or its field is missing or the field
            // holds null; DataBinder's adapters receive it as it is.
            com.cymetro.vpnone.utils.DataBinder.setDescStateConnect(this.activityMainDescription, mainConnectSwitchStateGet);
            com.cymetro.vpnone.utils.DataBinder.setTitleStateConnect(this.activityMainTitle, mainConnectSwitchStateGet);
        }
        // Runs the table's pending bindings in this same pass, after this layout's own views.
        executeBindingsOn(activityMainTable);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): main.isPremiumUser
        flag 1 (0x2L): main.connectSwitchState
        flag 2 (0x4L): main
        flag 3 (0x8L): null
        flag 4 (0x10L): main.isPremiumUser.get() ? View.GONE : View.VISIBLE
        flag 5 (0x20L): main.isPremiumUser.get() ? View.GONE : View.VISIBLE
    flag mapping end*/
}
