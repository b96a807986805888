/*
 * Typed handle on the countries screen layout. It keeps as final fields the back button, the
 * free-location label, ping icon, radio button and view, the available-servers title and list, a
 * progress bar and a button. It also holds two bindable variables, the countries view model and
 * the host activity. The static inflate and bind methods build an instance from
 * R.layout.activity_countries, with the shorter forms passing the default component to the
 * deprecated ones, and the setters are left to a subclass.
 */
package com.cymetro.vpnone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cymetro.vpnone.R;
import com.cymetro.vpnone.screen.countries.CountriesViewModel;
import com.cymetro.vpnone.ui.radiobutton.RadioButton;
import com.google.android.material.button.MaterialButton;

public abstract class ActivityCountriesBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton activityAboutSimpleGoToHomePageBtn;

  @NonNull
  public final RecyclerView activityCountriesAvailableServersRv;

  @NonNull
  public final TextView activityCountriesAvailableServersTitle;

  @NonNull
  public final ImageView activityCountriesBackBtn;

  @NonNull
  public final TextView activityCountriesFreeLocation;

  @NonNull
  public final ImageView activityCountriesFreeLocationPing;

  @NonNull
  public final RadioButton activityCountriesFreeLocationRadioBtn;

  @NonNull
  public final View activityCountriesFreeLocationView;

  @NonNull
  public final ContentLoadingProgressBar activityCountriesProgressBar;

  /**
   * Last view model passed to setCountries, null until set; the getter returns it unchanged.
   */
  @Bindable
  protected CountriesViewModel mCountries;

  /**
   * Host activity from setActivity, null until set.
   */
  @Bindable
  protected AppCompatActivity mActivity;

  /**
   * _localFieldCount is how many observables a subclass may register. Views are assigned by
   * position, so callers must pass them in the declared order.
   */
  protected ActivityCountriesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton activityAboutSimpleGoToHomePageBtn,
      RecyclerView activityCountriesAvailableServersRv,
      TextView activityCountriesAvailableServersTitle, ImageView activityCountriesBackBtn,
      TextView activityCountriesFreeLocation, ImageView activityCountriesFreeLocationPing,
      RadioButton activityCountriesFreeLocationRadioBtn, View activityCountriesFreeLocationView,
      ContentLoadingProgressBar activityCountriesProgressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityAboutSimpleGoToHomePageBtn = activityAboutSimpleGoToHomePageBtn;
    this.activityCountriesAvailableServersRv = activityCountriesAvailableServersRv;
    this.activityCountriesAvailableServersTitle = activityCountriesAvailableServersTitle;
    this.activityCountriesBackBtn = activityCountriesBackBtn;
    this.activityCountriesFreeLocation = activityCountriesFreeLocation;
    this.activityCountriesFreeLocationPing = activityCountriesFreeLocationPing;
    this.activityCountriesFreeLocationRadioBtn = activityCountriesFreeLocationRadioBtn;
    this.activityCountriesFreeLocationView = activityCountriesFreeLocationView;
    this.activityCountriesProgressBar = activityCountriesProgressBar;
  }

  /**
   * Abstract, so a subclass decides how a new view model reaches the views.
   */
  public abstract void setCountries(@Nullable CountriesViewModel countries);

  @Nullable
  public CountriesViewModel getCountries() {
    return mCountries;
  }

  public abstract void setActivity(@Nullable AppCompatActivity activity);

  @Nullable
  public AppCompatActivity getActivity() {
    return mActivity;
  }

  /**
   * attachToRoot decides whether the inflated root is added to root. Every inflate form ends in
   * inflateInternal with R.layout.activity_countries.
   */
  @NonNull
  public static ActivityCountriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCountriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCountriesBinding>inflateInternal(inflater, R.layout.activity_countries, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCountriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCountriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCountriesBinding>inflateInternal(inflater, R.layout.activity_countries, null, false, component);
  }

  /**
   * Binds a view already inflated from activity_countries instead of inflating again.
   */
  @NonNull
  public static ActivityCountriesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCountriesBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCountriesBinding)bind(component, view, R.layout.activity_countries);
  }
}
