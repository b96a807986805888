/*
 * Data binding for the menu screen: it wires the back button to the activity's back action and
 * hides the remove-ads and get-more-with-premium buttons while the menu view model reports a
 * premium user. Setters and the observable's change callback only set bits in mDirtyFlags under
 * the object's lock and then request a rebind. executeBindings later takes and clears those bits
 * and applies only the view updates they cover. The single click listener goes through
 * _internalCallbackOnClick, which reads the activity variable at click time, so the activity can
 * be set after the listener is attached.
 */
package com.cymetro.vpnone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cymetro.vpnone.BR;
import com.cymetro.vpnone.R;

/**
 * Dirty bits: 0x1 isPremiumUser, 0x2 the menu variable, 0x4 the activity variable, 0x8 full
 * invalidation.
 */
public class ActivityMenuBindingImpl extends ActivityMenuBinding implements com.cymetro.vpnone.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings builds no nested bindings.
        sIncludes = null;
        // The four items without expressions take slots 4-7, after the root and bound views 1-3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.activityMenuAboutBtn, 4);
        sViewsWithIds.put(R.id.activityMenuShareBtn, 5);
        sViewsWithIds.put(R.id.activityMenuRestoreBtn, 6);
        sViewsWithIds.put(R.id.activityMenuContactUsBtn, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback12;

    public ActivityMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the length of the array that mapBindings fills, one slot per view index; a view
        // given a higher index without raising this count would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One tracked observable: menu.isPremiumUser() as localFieldId 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // Clearing the tags that mapBindings used to find these views leaves them free for other
        // code.
        this.activityMenuBackBtn.setTag(null);
        this.activityMenuGetMoreWithPremiumBtn.setTag(null);
        this.activityMenuRemoveAdsBtn.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // This ties the binding to the root view, so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        mCallback12 = new com.cymetro.vpnone.generated.callback.OnClickListener(this, 1);
        // Full invalidation makes the first executeBindings attach the click listener and compute
        // visibility even before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of OR-ing. 0x8 alone is enough, because both masks tested
                // in executeBindings (0xb and 0x8) contain it.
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
        // Unknown ids return false, so the caller can tell the variable does not belong to this
        // layout.
        boolean variableSet = true;
        // 10: menu, 3: activity
        if (BR.menu == variableId) {
            setMenu((com.cymetro.vpnone.screen.menu.MenuViewModel) variable);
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
     * Replacing the view model sets 0x2. The old view model's observable stays registered until
     * executeBindings passes the new one to updateRegistration.
     */
    public void setMenu(@Nullable com.cymetro.vpnone.screen.menu.MenuViewModel Menu) {
        this.mMenu = Menu;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.menu);
        super.requestRebind();
    }
    /**
     * Bit 0x4 is in neither mask that executeBindings tests, so setting the activity alone changes
     * no view; clicks read mActivity directly.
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
        // Slot 0 is the only one registered, by updateRegistration(0, ...) in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeMenuIsPremiumUser((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMenuIsPremiumUser(androidx.databinding.ObservableBoolean MenuIsPremiumUser, int fieldId) {
        // An ObservableBoolean reports a value change with BR._all. Any other id leaves the flags
        // untouched and returns false, so no rebind is scheduled.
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
            // Reading and clearing under the lock means a change that arrives while views update
            // sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cymetro.vpnone.screen.menu.MenuViewModel menu = mMenu;
        androidx.appcompat.app.AppCompatActivity activity = mActivity;
        androidx.databinding.ObservableBoolean menuIsPremiumUser = null;
        boolean menuIsPremiumUserGet = false;
        int menuIsPremiumUserViewGONEViewVISIBLE = 0;

        // 0xb is 0x1 | 0x2 | 0x8, so visibility is recomputed when the observable fires, when the
        // view model is replaced, or on full invalidation, but not when only the activity changes.
        if ((dirtyFlags & 0xbL) != 0) {



                // With a null menu, menuIsPremiumUser stays null and the value stays false, so
                // both buttons end up VISIBLE.
                if (menu != null) {
                    // read menu.isPremiumUser()
                    menuIsPremiumUser = menu.isPremiumUser();
                }
                // This moves the change listener onto the current observable, so later set() calls
                // reach onFieldChange; a null argument drops the earlier registration.
                updateRegistration(0, menuIsPremiumUser);


                if (menuIsPremiumUser != null) {
                    // read menu.isPremiumUser().get()
                    menuIsPremiumUserGet = menuIsPremiumUser.get();
                }
            if((dirtyFlags & 0xbL) != 0) {
                if(menuIsPremiumUserGet) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // A premium user has no ads to remove and nothing more to buy.
                menuIsPremiumUserViewGONEViewVISIBLE = ((menuIsPremiumUserGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Only full invalidation attaches the listener. The callback reads mActivity when clicked,
        // so it needs no re-attaching when the activity changes.
        if ((dirtyFlags & 0x8L) != 0) {

            this.activityMenuBackBtn.setOnClickListener(mCallback12);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Both buttons share one value: isPremiumUser true gives View.GONE for both, while
            // false or a null menu gives View.VISIBLE.
            this.activityMenuGetMoreWithPremiumBtn.setVisibility(menuIsPremiumUserViewGONEViewVISIBLE);
            this.activityMenuRemoveAdsBtn.setVisibility(menuIsPremiumUserViewGONEViewVISIBLE);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // activity
        androidx.appcompat.app.AppCompatActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;



        activityJavaLangObjectNull = (activity) != (null);
        // With no activity set, a click does nothing instead of throwing.
        if (activityJavaLangObjectNull) {




            activity.onBackPressed();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): menu.isPremiumUser()
        flag 1 (0x2L): menu
        flag 2 (0x4L): activity
        flag 3 (0x8L): null
        flag 4 (0x10L): menu.isPremiumUser().get() ? View.GONE : View.VISIBLE
        flag 5 (0x20L): menu.isPremiumUser().get() ? View.GONE : View.VISIBLE
    flag mapping end*/
}
