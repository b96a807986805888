/*
 * Declares the typed views and the main variable of activity_main, and offers the ways to create a
 * binding for it. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_main, and both bind overloads resolve through the mapper by that layout id.
 * Overloads without a component pass DataBindingUtil's default component. The concrete subclass
 * fills the fields from its mapped views and implements setMain.
 */
package com.cymetro.vpnone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cymetro.vpnone.R;
import com.cymetro.vpnone.screen.main.MainViewModel;
import com.google.android.material.button.MaterialButton;

/**
 * Typed view holder for R.layout.activity_main. activityMainTable is the binding of the included
 * layout_main_table; its mainTable variable is set on it directly, not through this binding.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final TextView activityMainDescription;

  @NonNull
  public final MaterialButton activityMainGetMoreWithPremiumBtn;

  @NonNull
  public final MaterialButton activityMainGetPremiumBtn;

  @NonNull
  public final MaterialButton activityMainMenuBtn;

  @NonNull
  public final LayoutMainTableBinding activityMainTable;

  @NonNull
  public final TextView activityMainTitle;

  /**
   * Written by the subclass's setMain; getMain returns it, and it is null until a model is set.
   */
  @Bindable
  protected MainViewModel mMain;

  /**
   * _localFieldCount is the number of observables the subclass watches. The view arguments arrive
   * in the order the subclass casts them from its binding slots.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView activityMainDescription, MaterialButton activityMainGetMoreWithPremiumBtn,
      MaterialButton activityMainGetPremiumBtn, MaterialButton activityMainMenuBtn,
      LayoutMainTableBinding activityMainTable, TextView activityMainTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityMainDescription = activityMainDescription;
    this.activityMainGetMoreWithPremiumBtn = activityMainGetMoreWithPremiumBtn;
    this.activityMainGetPremiumBtn = activityMainGetPremiumBtn;
    this.activityMainMenuBtn = activityMainMenuBtn;
    this.activityMainTable = activityMainTable;
    this.activityMainTitle = activityMainTitle;
  }

  public abstract void setMain(@Nullable MainViewModel main);

  @Nullable
  public MainViewModel getMain() {
    return mMain;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Example: inflate(inflater, parent, false) uses parent only to resolve the root's layout
    // params and leaves the view detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's layout_ attributes have nothing to resolve against, and
    // LayoutInflater then ignores them.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The mapper's getDataBinder rejects a view whose root tag is not "layout/activity_main_0", so
    // any binding that comes back passes this cast.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
