/*
 * Binds activity_gdpr: it holds the root and the accept button, and attaches one click listener
 * that forwards to the gdpr view model. It registers no observables, so dirty bits come only from
 * the two setters and invalidateAll. executeBindings touches the button only on full invalidation.
 * Because the click reads the gdpr field when it happens, a model set after binding still receives
 * clicks.
 */
package com.cymetro.vpnone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cymetro.vpnone.BR;
import com.cymetro.vpnone.R;

/**
 * Dirty bits: 0x1 the activity variable, 0x2 the gdpr variable, 0x4 full invalidation. Only the
 * accept button is bound; it calls gdpr.clickAccept().
 */
public class ActivityGdprBindingImpl extends ActivityGdprBinding implements com.cymetro.vpnone.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings walks only this layout's own views.
        sIncludes = null;
        // Views with ids but no expressions take slots 2-4, after the root (0) and the button (1).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.activityGdprImage, 2);
        sViewsWithIds.put(R.id.activityGdprDescription, 3);
        sViewsWithIds.put(R.id.activityGdprCollectData, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback5;

    public ActivityGdprBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root, 1 the accept button, and 2 to 4 the id-only views listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityGdprBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are registered, which is why onFieldChange below always returns
        // false.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            );
        // Clears the tag that mapBindings used to find the button, so the view's tag is free again
        // once it is bound.
        this.activityGdprBtn.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding can find it from the view.
        setRootTag(root);
        // listeners
        mCallback5 = new com.cymetro.vpnone.generated.callback.OnClickListener(this, 1);
        // Runs after mCallback5 is assigned, because the pass it schedules attaches that listener.
        // The 0x4 bit set here is the only bit that makes executeBindings touch the view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them, which discards the all-ones starting
                // value of mDirtyFlags.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings copies and clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than BR.activity or BR.gdpr, which tells the caller this
        // layout has no such variable. A value of the wrong type fails the cast with a
        // ClassCastException.
        boolean variableSet = true;
        // 3: activity, 6: gdpr
        if (BR.activity == variableId) {
            setActivity((androidx.appcompat.app.AppCompatActivity) variable);
        }
        else if (BR.gdpr == variableId) {
            setGdpr((com.cymetro.vpnone.screen.onboarding.GDPRViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * No expression in this binding reads mActivity, so the 0x1 bit this sets leads to no view
     * change.
     */
    public void setActivity(@Nullable androidx.appcompat.app.AppCompatActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }
    public void setGdpr(@Nullable com.cymetro.vpnone.screen.onboarding.GDPRViewModel Gdpr) {
        this.mGdpr = Gdpr;
        synchronized(this) {
            // No view reads gdpr; the accept click reads mGdpr when it happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.gdpr);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setter that runs during the
            // pass marks a new bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cymetro.vpnone.screen.onboarding.GDPRViewModel gdpr = mGdpr;
        // Only full invalidation (0x4) touches the view; setting activity (0x1) or gdpr (0x2)
        // alone leaves the listener as it is.
        if ((dirtyFlags & 0x4L) != 0) {

            this.activityGdprBtn.setOnClickListener(mCallback5);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // gdpr
        com.cymetro.vpnone.screen.onboarding.GDPRViewModel gdpr = mGdpr;
        // gdpr != null
        boolean gdprJavaLangObjectNull = false;



        // A click before setGdpr, or after setGdpr(null), does nothing.
        gdprJavaLangObjectNull = (gdpr) != (null);
        if (gdprJavaLangObjectNull) {




            gdpr.clickAccept();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): gdpr
        flag 2 (0x4L): null
    flag mapping end*/
}
