/*
 * Typed handle on the activation screen layout: the views it uses are exposed as final fields,
 * next to two bindable variables, the activation view model and the host activity. The static
 * inflate and bind methods produce an instance from R.layout.activity_activation, either inflating
 * it fresh or wrapping a view that already exists. The shorter inflate and bind forms pass the
 * default binding component on to the deprecated forms. Setting a variable is left to a subclass,
 * which records it and schedules a rebind, while the getters return whatever was last set.
 */
package com.cymetro.vpnone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cymetro.vpnone.R;
import com.cymetro.vpnone.screen.activation.ActivationViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class ActivityActivationBinding extends ViewDataBinding {
  /**
   * Every view field below is final and assigned once in the constructor, so each keeps pointing
   * at the same view for as long as the binding lives.
   */
  @NonNull
  public final ImageView activityActivationBG;

  @NonNull
  public final MaterialButton activityActivationBtn;

  @NonNull
  public final TextView activityActivationBtnHint;

  /**
   * The subclass wires this close image to call onBackPressed on the bound activity.
   */
  @NonNull
  public final ImageView activityActivationCloseBtn;

  @NonNull
  public final TextView activityActivationDescription;

  /**
   * The free trial, monthly and yearly layouts are the tap targets; the subclass gives each a
   * click listener that passes that plan to the view model.
   */
  @NonNull
  public final ConstraintLayout activityActivationFreeTrialLayout;

  @NonNull
  public final TextView activityActivationFreeTrialMostPopular;

  /**
   * Each plan's price text has a matching progress bar. The subclass shows one or the other from
   * the view model's loading flag and writes the price text itself.
   */
  @NonNull
  public final TextView activityActivationFreeTrialPrice;

  @NonNull
  public final ContentLoadingProgressBar activityActivationFreeTrialPricePB;

  @NonNull
  public final TextView activityActivationFreeTrialTitle;

  @NonNull
  public final ImageView activityActivationLogo;

  @NonNull
  public final ConstraintLayout activityActivationMonthlyLayout;

  @NonNull
  public final TextView activityActivationMonthlyPrice;

  @NonNull
  public final ContentLoadingProgressBar activityActivationMonthlyPricePB;

  @NonNull
  public final TextView activityActivationMonthlyTitle;

  @NonNull
  public final ConstraintLayout activityActivationRoot;

  @NonNull
  public final ConstraintLayout activityActivationScrollConstraint;

  @NonNull
  public final ScrollView activityActivationScrollView;

  @NonNull
  public final TextView activityActivationSubDescription1;

  @NonNull
  public final ImageView activityActivationSubDescription1Check;

  @NonNull
  public final TextView activityActivationSubDescription2;

  @NonNull
  public final ImageView activityActivationSubDescription2Check;

  @NonNull
  public final TextView activityActivationSubDescription3;

  @NonNull
  public final ImageView activityActivationSubDescription3Check;

  @NonNull
  public final TextView activityActivationTitle;

  @NonNull
  public final ConstraintLayout activityActivationYearlyLayout;

  @NonNull
  public final TextView activityActivationYearlyPrice;

  @NonNull
  public final ContentLoadingProgressBar activityActivationYearlyPricePB;

  @NonNull
  public final TextView activityActivationYearlyTitle;

  /**
   * Last view model passed to setActivation, null until one is set. It is protected so the
   * subclass setter can store it and read it when binding views and on clicks.
   */
  @Bindable
  protected ActivationViewModel mActivation;

  /**
   * Host activity from setActivity. The subclass reads it only when the close button is tapped,
   * never while binding views.
   */
  @Bindable
  protected AppCompatActivity mActivity;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass may register;
   * the implementation here passes 2. The views are assigned by position to the fields of the same
   * name, so swapping two arguments of the same type would still compile and bind the wrong view.
   */
  protected ActivityActivationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView activityActivationBG, MaterialButton activityActivationBtn,
      TextView activityActivationBtnHint, ImageView activityActivationCloseBtn,
      TextView activityActivationDescription, ConstraintLayout activityActivationFreeTrialLayout,
      TextView activityActivationFreeTrialMostPopular, TextView activityActivationFreeTrialPrice,
      ContentLoadingProgressBar activityActivationFreeTrialPricePB,
      TextView activityActivationFreeTrialTitle, ImageView activityActivationLogo,
      ConstraintLayout activityActivationMonthlyLayout, TextView activityActivationMonthlyPrice,
      ContentLoadingProgressBar activityActivationMonthlyPricePB,
      TextView activityActivationMonthlyTitle, ConstraintLayout activityActivationRoot,
      ConstraintLayout activityActivationScrollConstraint, ScrollView activityActivationScrollView,
      TextView activityActivationSubDescription1,
      ImageView activityActivationSubDescription1Check,
      TextView activityActivationSubDescription2,
      ImageView activityActivationSubDescription2Check,
      TextView activityActivationSubDescription3,
      ImageView activityActivationSubDescription3Check, TextView activityActivationTitle,
      ConstraintLayout activityActivationYearlyLayout, TextView activityActivationYearlyPrice,
      ContentLoadingProgressBar activityActivationYearlyPricePB,
      TextView activityActivationYearlyTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityActivationBG = activityActivationBG;
    this.activityActivationBtn = activityActivationBtn;
    this.activityActivationBtnHint = activityActivationBtnHint;
    this.activityActivationCloseBtn = activityActivationCloseBtn;
    this.activityActivationDescription = activityActivationDescription;
    this.activityActivationFreeTrialLayout = activityActivationFreeTrialLayout;
    this.activityActivationFreeTrialMostPopular = activityActivationFreeTrialMostPopular;
    this.activityActivationFreeTrialPrice = activityActivationFreeTrialPrice;
    this.activityActivationFreeTrialPricePB = activityActivationFreeTrialPricePB;
    this.activityActivationFreeTrialTitle = activityActivationFreeTrialTitle;
    this.activityActivationLogo = activityActivationLogo;
    this.activityActivationMonthlyLayout = activityActivationMonthlyLayout;
    this.activityActivationMonthlyPrice = activityActivationMonthlyPrice;
    this.activityActivationMonthlyPricePB = activityActivationMonthlyPricePB;
    this.activityActivationMonthlyTitle = activityActivationMonthlyTitle;
    this.activityActivationRoot = activityActivationRoot;
    this.activityActivationScrollConstraint = activityActivationScrollConstraint;
    this.activityActivationScrollView = activityActivationScrollView;
    this.activityActivationSubDescription1 = activityActivationSubDescription1;
    this.activityActivationSubDescription1Check = activityActivationSubDescription1Check;
    this.activityActivationSubDescription2 = activityActivationSubDescription2;
    this.activityActivationSubDescription2Check = activityActivationSubDescription2Check;
    this.activityActivationSubDescription3 = activityActivationSubDescription3;
    this.activityActivationSubDescription3Check = activityActivationSubDescription3Check;
    this.activityActivationTitle = activityActivationTitle;
    this.activityActivationYearlyLayout = activityActivationYearlyLayout;
    this.activityActivationYearlyPrice = activityActivationYearlyPrice;
    this.activityActivationYearlyPricePB = activityActivationYearlyPricePB;
    this.activityActivationYearlyTitle = activityActivationYearlyTitle;
  }

  /**
   * Implementations store the view model, mark the binding dirty and request a rebind, so the
   * views catch up on the following binding pass.
   */
  public abstract void setActivation(@Nullable ActivationViewModel activation);

  @Nullable
  public ActivationViewModel getActivation() {
    return mActivation;
  }

  public abstract void setActivity(@Nullable AppCompatActivity activity);

  @Nullable
  public AppCompatActivity getActivity() {
    return mActivity;
  }

  /**
   * With attachToRoot true the inflated root is added to root; with false, root only supplies
   * layout parameters. The default component is filled in here.
   */
  @NonNull
  public static ActivityActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_activation through the data binding library and
    // returns it as this type.
    return ViewDataBinding.<ActivityActivationBinding>inflateInternal(inflater, R.layout.activity_activation, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the returned root is attached to nothing and the caller must place it,
   * for example with setContentView.
   */
  @NonNull
  public static ActivityActivationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityActivationBinding>inflateInternal(inflater, R.layout.activity_activation, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_activation instead of inflating again, using the
   * default component.
   */
  @NonNull
  public static ActivityActivationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityActivationBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityActivationBinding)bind(component, view, R.layout.activity_activation);
  }
}
