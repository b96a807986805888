/*
 * Binds the about screen by attaching four click listeners on the first pass; each click returns
 * through _internalCallbackOnClick with a fixed source id. The handlers call the view model or the
 * activity read at click time, so setting either variable needs no view update and only marks a
 * dirty bit. mDirtyFlags is guarded by the instance lock: the setters and invalidateAll set bits,
 * and executeBindings takes and clears them. Only bit 0x4 causes work. A null view model or
 * activity makes the matching clicks do nothing.
 */
package com.cymetro.vpnone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cymetro.vpnone.BR;
import com.cymetro.vpnone.R;

public class ActivityAboutBindingImpl extends ActivityAboutBinding implements com.cymetro.vpnone.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that have no binding expression to slots 5 to 9 of the bindings array.
     * The root and the four clickable views take slots 0 to 4.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.activityAboutScrollView, 5);
        sViewsWithIds.put(R.id.activityAboutScrollContent, 6);
        sViewsWithIds.put(R.id.activityAboutDescription, 7);
        sViewsWithIds.put(R.id.activityAboutToolbar, 8);
        sViewsWithIds.put(R.id.activityAboutTitle, 9);
    }
    /**
     * Each listener carries a source id that _internalCallbackOnClick switches on: mCallback8 is
     * 1, mCallback9 is 2, mCallback10 is 3 and mCallback11 is 4.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback10;
    @NonNull
    private final android.view.View.OnClickListener mCallback11;
    @NonNull
    private final android.view.View.OnClickListener mCallback9;
    @NonNull
    private final android.view.View.OnClickListener mCallback8;

    public ActivityAboutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // An array size of 10 gives slots 0 to 9, which covers the highest slot, 9, in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityAboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing observable is registered, which is why
        // onFieldChange just returns false. The slots are cast in the order the base constructor
        // expects; for example, bindings[4] is the back button and bindings[0] the root.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[8]
            );
        // These views were located through their tags during mapping; clearing the tags leaves
        // them null for other use. setRootTag then records this binding on root.
        this.activityAboutBackBtn.setTag(null);
        this.activityAboutPrivacyPolicyBtn.setTag(null);
        this.activityAboutRoot.setTag(null);
        this.activityAboutSubscriptionInfoBtn.setTag(null);
        this.activityAboutTermsOfServiceBtn.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new com.cymetro.vpnone.generated.callback.OnClickListener(this, 3);
        mCallback11 = new com.cymetro.vpnone.generated.callback.OnClickListener(this, 4);
        mCallback9 = new com.cymetro.vpnone.generated.callback.OnClickListener(this, 2);
        mCallback8 = new com.cymetro.vpnone.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x4, so the first executeBindings attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so pending 0x1 or 0x2 bits are dropped. No view
                // depends on those bits.
                mDirtyFlags = 0x4L;
        }
        // requestRebind schedules executeBindings rather than running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first executeBindings, and again after any
            // setter, even though setter bits change no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not declare, so the caller can tell the variable
        // was ignored. A known id with an object of the wrong type fails with ClassCastException.
        boolean variableSet = true;
        // 5: about, 3: activity
        if (BR.about == variableId) {
            setAbout((com.cymetro.vpnone.screen.about.AboutViewModel) variable);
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
     * Stores the value first, then sets bit 0x1 under the lock. notifyPropertyChanged then tells
     * callbacks registered on this binding that about changed.
     */
    public void setAbout(@Nullable com.cymetro.vpnone.screen.about.AboutViewModel About) {
        this.mAbout = About;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.about);
        super.requestRebind();
    }
    public void setActivity(@Nullable androidx.appcompat.app.AppCompatActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock. A setter that runs meanwhile sets its bit
        // for the next pass instead of having it lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cymetro.vpnone.screen.about.AboutViewModel about = mAbout;
        androidx.appcompat.app.AppCompatActivity activity = mActivity;
        // Only the construction or invalidateAll bit reaches this block. For example, flags of 0x1
        // from setAbout alone skip it and leave the views untouched.
        if ((dirtyFlags & 0x4L) != 0) {

            // Listener mapping: the back button gets id 4, privacy policy id 1, subscription info
            // id 3 and terms of service id 2.
            this.activityAboutBackBtn.setOnClickListener(mCallback11);
            this.activityAboutPrivacyPolicyBtn.setOnClickListener(mCallback8);
            this.activityAboutSubscriptionInfoBtn.setOnClickListener(mCallback10);
            this.activityAboutTermsOfServiceBtn.setOnClickListener(mCallback9);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each listener in the constructor. An id with no case falls
        // through and nothing happens.
        switch(sourceId) {
            // Id 3 is mCallback10, attached to the subscription info button.
            case 3: {
                // localize variables for thread safety
                // about
                com.cymetro.vpnone.screen.about.AboutViewModel about = mAbout;
                // about != null
                boolean aboutJavaLangObjectNull = false;



                // The check uses the local copy read above, so mAbout becoming null between the
                // check and the call cannot cause a NullPointerException.
                aboutJavaLangObjectNull = (about) != (null);
                if (aboutJavaLangObjectNull) {




                    about.clickSubscriptionInfo();
                }
                break;
            }
            // Id 4 is mCallback11, on the back button.
            case 4: {
                // localize variables for thread safety
                // activity
                androidx.appcompat.app.AppCompatActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    // With no activity set, this call is skipped and the back button does nothing.
                    activity.onBackPressed();
                }
                break;
            }
            // Id 2 is mCallback9, on the terms of service button.
            case 2: {
                // localize variables for thread safety
                // about
                com.cymetro.vpnone.screen.about.AboutViewModel about = mAbout;
                // about != null
                boolean aboutJavaLangObjectNull = false;



                aboutJavaLangObjectNull = (about) != (null);
                if (aboutJavaLangObjectNull) {




                    about.clickTermsOfService();
                }
                break;
            }
            // Id 1 is mCallback8, on the privacy policy button.
            case 1: {
                // localize variables for thread safety
                // about
                com.cymetro.vpnone.screen.about.AboutViewModel about = mAbout;
                // about != null
                boolean aboutJavaLangObjectNull = false;



                aboutJavaLangObjectNull = (about) != (null);
                if (aboutJavaLangObjectNull) {




                    about.clickPrivacyPolicy();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): about
        flag 1 (0x2L): activity
        flag 2 (0x4L): null
    flag mapping end*/
}
