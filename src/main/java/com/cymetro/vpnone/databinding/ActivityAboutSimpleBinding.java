/*
 * Holds typed references to the views of the simpler about layout, including a home page button,
 * plus two bindable variables: a view model and the hosting activity. Instances come from the
 * static inflate methods, which expand R.layout.activity_about_simple, or from bind on an existing
 * view. The overloads without a component pass the default one on. The concrete subclass
 * implements the setters so that storing a variable also schedules a rebind, while the getters
 * here return the last stored value, which may be null.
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
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cymetro.vpnone.R;
import com.cymetro.vpnone.screen.about.simple.AboutSimpleViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class ActivityAboutSimpleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView activityAboutSimpleBackBtn;

  @NonNull
  public final TextView activityAboutSimpleDescription;

  /**
   * The subclass binds its visibility to the view model's isFromMenu flag, showing it when the
   * flag is true and removing it otherwise.
   */
  @NonNull
  public final MaterialButton activityAboutSimpleGoToHomePageBtn;

  @NonNull
  public final MotionLayout activityAboutSimpleRoot;

  @NonNull
  public final ConstraintLayout activityAboutSimpleScrollContent;

  @NonNull
  public final NestedScrollView activityAboutSimpleScrollView;

  @NonNull
  public final TextView activityAboutSimpleTitle;

  @NonNull
  public final View activityAboutSimpleToolbar;

  /**
   * The subclass reads this during binding to get isFromMenu, and again at click time for the home
   * page button.
   */
  @Bindable
  protected AboutSimpleViewModel mAboutSimple;

  /**
   * Read only when the back button is clicked. While it is null, back clicks do nothing.
   */
  @Bindable
  protected AppCompatActivity mActivity;

  /**
   * The subclass passes the views already cast. _localFieldCount, which the subclass sets to 1,
   * reserves one slot for the observed isFromMenu flag.
   */
  protected ActivityAboutSimpleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView activityAboutSimpleBackBtn, TextView activityAboutSimpleDescription,
      MaterialButton activityAboutSimpleGoToHomePageBtn, MotionLayout activityAboutSimpleRoot,
      ConstraintLayout activityAboutSimpleScrollContent, NestedScrollView activityAboutSimpleScrollView,
      TextView activityAboutSimpleTitle, View activityAboutSimpleToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityAboutSimpleBackBtn = activityAboutSimpleBackBtn;
    this.activityAboutSimpleDescription = activityAboutSimpleDescription;
    this.activityAboutSimpleGoToHomePageBtn = activityAboutSimpleGoToHomePageBtn;
    this.activityAboutSimpleRoot = activityAboutSimpleRoot;
    this.activityAboutSimpleScrollContent = activityAboutSimpleScrollContent;
    this.activityAboutSimpleScrollView = activityAboutSimpleScrollView;
    this.activityAboutSimpleTitle = activityAboutSimpleTitle;
    this.activityAboutSimpleToolbar = activityAboutSimpleToolbar;
  }

  /**
   * Abstract so that the subclass can set its dirty bit and request a rebind along with storing
   * the value.
   */
  public abstract void setAboutSimple(@Nullable AboutSimpleViewModel aboutSimple);

  @Nullable
  public AboutSimpleViewModel getAboutSimple() {
    return mAboutSimple;
  }

  public abstract void setActivity(@Nullable AppCompatActivity activity);

  @Nullable
  public AppCompatActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityAboutSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component. The result is not attached to any parent, because the component
    // overload passes a null root and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAboutSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null root with attachToRoot true attaches nothing. A non-null root with true adds the
    // inflated tree to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAboutSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument returns the library result as this binding type, built for the
    // simple about layout id.
    return ViewDataBinding.<ActivityAboutSimpleBinding>inflateInternal(inflater, R.layout.activity_about_simple, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityAboutSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload but with no parent, so layout params from a parent are
    // not applied.
    return ViewDataBinding.<ActivityAboutSimpleBinding>inflateInternal(inflater, R.layout.activity_about_simple, null, false, component);
  }

  public static ActivityAboutSimpleBinding bind(@NonNull View view) {
    // For a view tree that is already inflated from the simple about layout, starting at its root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAboutSimpleBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding the library creates for view, and the cast narrows the
    // result to this type.
    return (ActivityAboutSimpleBinding)bind(component, view, R.layout.activity_about_simple);
  }
}
