/*
 * Binds the debug screen to a DebugViewModel: the app version text shown in mboundView1 and two
 * button clicks. mDirtyFlags uses 0x1 for the versionApp observable, 0x2 for the view-model
 * variable and 0x4 for a full refresh. setDebug and onFieldChange set bits and request a rebind;
 * executeBindings takes the bits, re-reads versionApp when any of them is set, and updates the
 * views. Clicks on the premium and settings buttons reach _internalCallbackOnClick with ids 1 and
 * 2.
 */
package com.cymetro.vpnone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cymetro.vpnone.BR;
import com.cymetro.vpnone.R;

public class ActivityDebugBindingImpl extends ActivityDebugBinding implements com.cymetro.vpnone.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The logo and title at indices 4 and 5 are found by resource id; every index must stay
        // below the 6 slots passed to mapBindings.
        sViewsWithIds.put(R.id.activityDebugLogo, 4);
        sViewsWithIds.put(R.id.activityDebugTitle, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public ActivityDebugBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityDebugBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single watched observable, versionApp, registered under local id 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        // The two buttons and the text view, found by layout tag, have the tag cleared; the logo
        // and title, found by id, keep theirs.
        this.activityDebugPremiumBtn.setTag(null);
        this.activityDebugSettingsBtn.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new com.cymetro.vpnone.generated.callback.OnClickListener(this, 2);
        mCallback6 = new com.cymetro.vpnone.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones initial value of mDirtyFlags with 0x4, so the first pass sets the
        // text and attaches both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough because both masks in executeBindings include it (0x4 & 0x7
                // = 0x4).
                mDirtyFlags = 0x4L;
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
        // Unknown variable ids return false; a value of the wrong type for debug fails the cast.
        boolean variableSet = true;
        if (BR.debug == variableId) {
            setDebug((com.cymetro.vpnone.screen.debug.DebugViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDebug(@Nullable com.cymetro.vpnone.screen.debug.DebugViewModel Debug) {
        this.mDebug = Debug;
        synchronized(this) {
            // 0x2 makes the next pass re-read and re-register versionApp from the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.debug);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDebugVersionApp((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDebugVersionApp(androidx.databinding.ObservableField<java.lang.String> DebugVersionApp, int fieldId) {
        // Only whole-object changes reported as BR._all set 0x1; any other property id returns
        // false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and cleared under the lock, so a change during this pass gets its
            // own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cymetro.vpnone.screen.debug.DebugViewModel debug = mDebug;
        java.lang.String debugVersionAppGet = null;
        androidx.databinding.ObservableField<java.lang.String> debugVersionApp = null;

        // 0x7 matches any bit, so every pass with pending work re-reads the version; a null model
        // or an empty field sets the text to null.
        if ((dirtyFlags & 0x7L) != 0) {



                if (debug != null) {
                    // read debug.versionApp
                    debugVersionApp = debug.getVersionApp();
                }
                // Keeps local id 0 registered on the current model's observable, even when it is
                // null, so onFieldChange case 0 sees its changes.
                updateRegistration(0, debugVersionApp);


                if (debugVersionApp != null) {
                    // read debug.versionApp.get()
                    debugVersionAppGet = debugVersionApp.get();
                }
        }
        // Listeners are attached only on a full refresh and read mDebug when clicked, so a later
        // model change needs no re-attach.
        if ((dirtyFlags & 0x4L) != 0) {

            this.activityDebugPremiumBtn.setOnClickListener(mCallback6);
            this.activityDebugSettingsBtn.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, debugVersionAppGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // debug
                com.cymetro.vpnone.screen.debug.DebugViewModel debug = mDebug;
                // debug != null
                boolean debugJavaLangObjectNull = false;



                // mDebug is read once into a local; a click while no model is set is ignored.
                debugJavaLangObjectNull = (debug) != (null);
                if (debugJavaLangObjectNull) {




                    debug.mockChangeStatePremiumUser();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // debug
                com.cymetro.vpnone.screen.debug.DebugViewModel debug = mDebug;
                // debug != null
                boolean debugJavaLangObjectNull = false;



                // Same guard for the settings button: with no model set, the click does nothing.
                debugJavaLangObjectNull = (debug) != (null);
                if (debugJavaLangObjectNull) {




                    debug.openSettings();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
