/*
 * Holds typed references to the views of the layout_main_table layout and to the MainViewModel
 * bound to it, so screen code can reach the location row, ping icon, drop-down, flag and the
 * Lottie connect switch without looking them up. Callers get an instance through inflate or bind,
 * then hand it a model with setMainTable. A subclass implements that setter and writes the model's
 * state into these views.
 */
package com.cymetro.vpnone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cymetro.vpnone.R;
import com.cymetro.vpnone.screen.main.MainViewModel;
import com.airbnb.lottie.LottieAnimationView;

public abstract class LayoutMainTableBinding extends ViewDataBinding {
  @NonNull
  public final View layoutMainTableBorder;

  @NonNull
  public final ImageView layoutMainTableCountriesFlag;

  @NonNull
  public final ImageView layoutMainTableDropDown;

  @NonNull
  public final TextView layoutMainTableLocation;

  @NonNull
  public final View layoutMainTableLocationView;

  @NonNull
  public final ImageView layoutMainTablePing;

  @NonNull
  public final View layoutMainTableTurnOnView;

  @NonNull
  public final LottieAnimationView layoutMainTableTurnOnVpnSwitch;

  @NonNull
  public final TextView layoutMainTableTurnOnVpnTV;

  /**
   * The bound model, which stays null until setMainTable is called; getMainTable returns it as
   * stored.
   */
  @Bindable
  protected MainViewModel mMainTable;

  /**
   * Receives views already located in the inflated layout; _localFieldCount goes straight to the
   * base class, which uses it to size its table of observed model fields.
   */
  protected LayoutMainTableBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View layoutMainTableBorder, ImageView layoutMainTableCountriesFlag,
      ImageView layoutMainTableDropDown, TextView layoutMainTableLocation,
      View layoutMainTableLocationView, ImageView layoutMainTablePing,
      View layoutMainTableTurnOnView, LottieAnimationView layoutMainTableTurnOnVpnSwitch,
      TextView layoutMainTableTurnOnVpnTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutMainTableBorder = layoutMainTableBorder;
    this.layoutMainTableCountriesFlag = layoutMainTableCountriesFlag;
    this.layoutMainTableDropDown = layoutMainTableDropDown;
    this.layoutMainTableLocation = layoutMainTableLocation;
    this.layoutMainTableLocationView = layoutMainTableLocationView;
    this.layoutMainTablePing = layoutMainTablePing;
    this.layoutMainTableTurnOnView = layoutMainTableTurnOnView;
    this.layoutMainTableTurnOnVpnSwitch = layoutMainTableTurnOnVpnSwitch;
    this.layoutMainTableTurnOnVpnTV = layoutMainTableTurnOnVpnTV;
  }

  /**
   * The implementation below stores the model and schedules a rebind; with null, the views get the
   * values the binding uses when no model is present (premium false, no state, alpha 1).
   */
  public abstract void setMainTable(@Nullable MainViewModel mainTable);

  @Nullable
  public MainViewModel getMainTable() {
    return mMainTable;
  }

  @NonNull
  public static LayoutMainTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component set on DataBindingUtil; the overloads that take a
    // component explicitly are deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMainTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates layout_main_table and wraps the result in a binding; root and attachToRoot behave
    // as in LayoutInflater.inflate.
    return ViewDataBinding.<LayoutMainTableBinding>inflateInternal(inflater, R.layout.layout_main_table, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutMainTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMainTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the returned root view is detached and the
    // caller must add it to a hierarchy.
    return ViewDataBinding.<LayoutMainTableBinding>inflateInternal(inflater, R.layout.layout_main_table, null, false, component);
  }

  public static LayoutMainTableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMainTableBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view already inflated from layout_main_table; the cast assumes the view came from
    // that layout.
    return (LayoutMainTableBinding)bind(component, view, R.layout.layout_main_table);
  }
}
