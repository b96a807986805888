/*
 * Declares the typed views of activity_menu and its two variables, activity and menu, and offers
 * the ways to create a binding for it. The inflate overloads pass R.layout.activity_menu to
 * ViewDataBinding.inflateInternal, and bind goes through the mapper by the same id. Overloads
 * without a component use DataBindingUtil's default component. The concrete subclass maps the
 * views into the constructor and implements both setters.
 */
package com.cymetro.vpnone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cymetro.vpnone.R;
import com.cymetro.vpnone.screen.menu.MenuViewModel;
import com.google.android.material.button.MaterialButton;

/**
 * Typed view holder for R.layout.activity_menu. The six menu items get their click listeners from
 * MenuActivity; only the back button is wired here, to the activity variable.
 */
public abstract class ActivityMenuBinding extends ViewDataBinding {
  @NonNull
  public final TextView activityMenuAboutBtn;

  @NonNull
  public final MaterialButton activityMenuBackBtn;

  @NonNull
  public final TextView activityMenuContactUsBtn;

  @NonNull
  public final MaterialButton activityMenuGetMoreWithPremiumBtn;

  @NonNull
  public final TextView activityMenuRemoveAdsBtn;

  @NonNull
  public final TextView activityMenuRestoreBtn;

  @NonNull
  public final TextView activityMenuShareBtn;

  /**
   * Set through the subclass's setActivity; getActivity returns null until then.
   */
  @Bindable
  protected AppCompatActivity mActivity;

  /**
   * Set through the subclass's setMenu; getMenu returns null until then.
   */
  @Bindable
  protected MenuViewModel mMenu;

  /**
   * _localFieldCount tells the base class how many observables the subclass may register. The
   * seven views must be passed in this parameter order.
   */
  protected ActivityMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView activityMenuAboutBtn, MaterialButton activityMenuBackBtn,
      TextView activityMenuContactUsBtn, MaterialButton activityMenuGetMoreWithPremiumBtn,
      TextView activityMenuRemoveAdsBtn, TextView activityMenuRestoreBtn,
      TextView activityMenuShareBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityMenuAboutBtn = activityMenuAboutBtn;
    this.activityMenuBackBtn = activityMenuBackBtn;
    this.activityMenuContactUsBtn = activityMenuContactUsBtn;
    this.activityMenuGetMoreWithPremiumBtn = activityMenuGetMoreWithPremiumBtn;
    this.activityMenuRemoveAdsBtn = activityMenuRemoveAdsBtn;
    this.activityMenuRestoreBtn = activityMenuRestoreBtn;
    this.activityMenuShareBtn = activityMenuShareBtn;
  }

  public abstract void setMenu(@Nullable MenuViewModel menu);

  @Nullable
  public MenuViewModel getMenu() {
    return mMenu;
  }

  public abstract void setActivity(@Nullable AppCompatActivity activity);

  @Nullable
  public AppCompatActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Example: inflate(inflater, parent, true) adds the menu layout to parent and still returns
    // the binding, not the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMenuBinding>inflateInternal(inflater, R.layout.activity_menu, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root's layout_ attributes are ignored and the view is left
    // detached.
    return ViewDataBinding.<ActivityMenuBinding>inflateInternal(inflater, R.layout.activity_menu, null, false, component);
  }

  public static ActivityMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The mapper rejects a view whose root tag is not "layout/activity_menu_0", so a wrong view
    // fails there rather than at the cast.
    return (ActivityMenuBinding)bind(component, view, R.layout.activity_menu);
  }
}
