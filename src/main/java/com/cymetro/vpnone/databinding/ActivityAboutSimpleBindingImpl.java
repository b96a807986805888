/*
 * Binds the simpler about screen: it attaches click listeners to the back and home page buttons,
 * and shows the home page button only while the view model's isFromMenu flag is true. mDirtyFlags,
 * guarded by the instance lock, records what changed: bit 0x1 is the observed isFromMenu value,
 * 0x2 the view model, 0x4 the activity and 0x8 a full rebind. The setters and the observable
 * callback set bits and request a rebind. executeBindings takes and clears the bits, re-reads
 * isFromMenu when any of 0x1, 0x2 or 0x8 is set, and attaches listeners only on 0x8.
 */
package com.cymetro.vpnone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cymetro.vpnone.BR;
import com.cymetro.vpnone.R;

public class ActivityAboutSimpleBindingImpl extends ActivityAboutSimpleBinding implements com.cymetro.vpnone.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps views that have no binding expression to slots 3 to 7. Slots 0 to 2 hold the root, the
     * back button and the home page button.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.activityAboutSimpleScrollView, 3);
        sViewsWithIds.put(R.id.activityAboutSimpleScrollContent, 4);
        sViewsWithIds.put(R.id.activityAboutSimpleDescription, 5);
        sViewsWithIds.put(R.id.activityAboutSimpleToolbar, 6);
        sViewsWithIds.put(R.id.activityAboutSimpleTitle, 7);
    }
    /**
     * mCallback13 carries source id 1 for the back button, and mCallback14 carries id 2 for the
     * home page button.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback14;
    @NonNull
    private final android.view.View.OnClickListener mCallback13;

    public ActivityAboutSimpleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, 0 to 7, cover the highest mapped slot, 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityAboutSimpleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves registration slot 0, which executeBindings uses for
        // the isFromMenu observable.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[6]
            );
        // These views were found through their tags during mapping; clearing the tags leaves them
        // null. setRootTag records this binding on root.
        this.activityAboutSimpleBackBtn.setTag(null);
        this.activityAboutSimpleGoToHomePageBtn.setTag(null);
        this.activityAboutSimpleRoot.setTag(null);
        setRootTag(root);
        // listeners
        mCallback14 = new com.cymetro.vpnone.generated.callback.OnClickListener(this, 2);
        mCallback13 = new com.cymetro.vpnone.generated.callback.OnClickListener(this, 1);
        // 0x8 makes the first pass attach the listeners. Because the mask 0xb includes 0x8, the
        // same pass also computes the button's visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning drops any other pending bits, but 0x8 alone already enters every block
                // in executeBindings.
                mDirtyFlags = 0x8L;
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
        // Returns false for an undeclared id. A declared id with an object of the wrong type
        // throws ClassCastException.
        boolean variableSet = true;
        // 4: aboutSimple, 3: activity
        if (BR.aboutSimple == variableId) {
            setAboutSimple((com.cymetro.vpnone.screen.about.simple.AboutSimpleViewModel) variable);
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
     * Bit 0x2 makes the next pass read isFromMenu from the new view model and move the observation
     * to that model's flag. A null model makes the button GONE.
     */
    public void setAboutSimple(@Nullable com.cymetro.vpnone.screen.about.simple.AboutSimpleViewModel AboutSimple) {
        this.mAboutSimple = AboutSimple;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.aboutSimple);
        super.requestRebind();
    }
    /**
     * 0x4 is not in the mask 0xb, so setting the activity changes no view. The back click reads
     * mActivity when it happens.
     */
    public void setActivity(@Nullable androidx.appcompat.app.AppCompatActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the isFromMenu observable registered in executeBindings. Any other slot
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeAboutSimpleIsFromMenu((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAboutSimpleIsFromMenu(androidx.databinding.ObservableBoolean AboutSimpleIsFromMenu, int fieldId) {
        // 0: any property changed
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
        // Copies and clears the flags under the lock, so bits set by a concurrent setter survive
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults mean that a missing view model or flag reads as false, which leaves the
        // button GONE.
        androidx.databinding.ObservableBoolean aboutSimpleIsFromMenu = null;
        com.cymetro.vpnone.screen.about.simple.AboutSimpleViewModel aboutSimple = mAboutSimple;
        int aboutSimpleIsFromMenuViewVISIBLEViewGONE = 0;
        androidx.appcompat.app.AppCompatActivity activity = mActivity;
        boolean aboutSimpleIsFromMenuGet = false;

        // 0xb is 0x1 | 0x2 | 0x8: a flag change, a new view model or a full rebind. For example,
        // setActivity alone gives 0x4, and 0x4 & 0xb is 0, so visibility is not recomputed.
        if ((dirtyFlags & 0xbL) != 0) {



                if (aboutSimple != null) {
                    // read aboutSimple.isFromMenu
                    aboutSimpleIsFromMenu = aboutSimple.isFromMenu();
                }
                // Runs on every pass through this block. Slot 0 then follows the current
                // observable, or no observable when it is null, so only the current flag's changes
                // reach onFieldChange.
                updateRegistration(0, aboutSimpleIsFromMenu);


                if (aboutSimpleIsFromMenu != null) {
                    // read aboutSimple.isFromMenu.get()
                    aboutSimpleIsFromMenuGet = aboutSimpleIsFromMenu.get();
                }
            if((dirtyFlags & 0xbL) != 0) {
                if(aboutSimpleIsFromMenuGet) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read aboutSimple.isFromMenu.get() ? View.VISIBLE : View.GONE
                aboutSimpleIsFromMenuViewVISIBLEViewGONE = ((aboutSimpleIsFromMenuGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Listeners are attached only on the full-rebind bit. They never need replacing, because
        // they read the fields when clicked.
        if ((dirtyFlags & 0x8L) != 0) {

            this.activityAboutSimpleBackBtn.setOnClickListener(mCallback13);
            this.activityAboutSimpleGoToHomePageBtn.setOnClickListener(mCallback14);
        }
        // Applies the visibility only on a pass that computed it, using the same 0xb mask.
        // isFromMenu true gives VISIBLE; false or missing gives GONE.
        if ((dirtyFlags & 0xbL) != 0) {

            this.activityAboutSimpleGoToHomePageBtn.setVisibility(aboutSimpleIsFromMenuViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId comes from the listener's constructor argument. An id with no case is ignored.
        switch(sourceId) {
            // Id 2 is mCallback14, on the home page button.
            case 2: {
                // localize variables for thread safety
                // aboutSimple
                com.cymetro.vpnone.screen.about.simple.AboutSimpleViewModel aboutSimple = mAboutSimple;
                // aboutSimple != null
                boolean aboutSimpleJavaLangObjectNull = false;



                // The check and the call both use the local copy, so mAboutSimple becoming null in
                // between cannot cause a NullPointerException.
                aboutSimpleJavaLangObjectNull = (aboutSimple) != (null);
                if (aboutSimpleJavaLangObjectNull) {




                    aboutSimple.clickGoToHomePage();
                }
                break;
            }
            // Id 1 is mCallback13, on the back button.
            case 1: {
                // localize variables for thread safety
                // activity
                androidx.appcompat.app.AppCompatActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    // Skipped when no activity is set, so the back button then does nothing.
                    activity.onBackPressed();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): aboutSimple.isFromMenu
        flag 1 (0x2L): aboutSimple
        flag 2 (0x4L): activity
        flag 3 (0x8L): null
        flag 4 (0x10L): aboutSimple.isFromMenu.get() ? View.VISIBLE : View.GONE
        flag 5 (0x20L): aboutSimple.isFromMenu.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
