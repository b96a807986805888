/*
 * Holds typed references to the views of the about screen layout, plus two bindable variables that
 * its concrete subclass reads: a view model and the hosting activity. Callers get an instance from
 * the static inflate methods, which expand R.layout.activity_about, or from bind on a view tree
 * that is already inflated. The overloads without a component pass the default binding component
 * on to the longer ones. After creation, the subclass setters store the variables, and the getters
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
import com.cymetro.vpnone.screen.about.AboutViewModel;

public abstract class ActivityAboutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView activityAboutBackBtn;

  @NonNull
  public final TextView activityAboutDescription;

  @NonNull
  public final TextView activityAboutPrivacyPolicyBtn;

  @NonNull
  public final MotionLayout activityAboutRoot;

  @NonNull
  public final ConstraintLayout activityAboutScrollContent;

  @NonNull
  public final NestedScrollView activityAboutScrollView;

  @NonNull
  public final TextView activityAboutSubscriptionInfoBtn;

  @NonNull
  public final TextView activityAboutTermsOfServiceBtn;

  @NonNull
  public final TextView activityAboutTitle;

  @NonNull
  public final View activityAboutToolbar;

  /**
   * Only setAbout in the subclass writes this. The click handlers read it when a click happens, so
   * a value set late or replaced still takes effect on the next click.
   */
  @Bindable
  protected AboutViewModel mAbout;

  /**
   * Used only by the back button's click handler. While it is null, back clicks do nothing.
   */
  @Bindable
  protected AppCompatActivity mActivity;

  /**
   * The subclass constructor resolves and casts the views before passing them in. _localFieldCount
   * goes straight to ViewDataBinding and sizes the slots for observed fields; the subclass passes
   * 0.
   */
  protected ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView activityAboutBackBtn, TextView activityAboutDescription,
      TextView activityAboutPrivacyPolicyBtn, MotionLayout activityAboutRoot,
      ConstraintLayout activityAboutScrollContent, NestedScrollView activityAboutScrollView,
      TextView activityAboutSubscriptionInfoBtn, TextView activityAboutTermsOfServiceBtn,
      TextView activityAboutTitle, View activityAboutToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityAboutBackBtn = activityAboutBackBtn;
    this.activityAboutDescription = activityAboutDescription;
    this.activityAboutPrivacyPolicyBtn = activityAboutPrivacyPolicyBtn;
    this.activityAboutRoot = activityAboutRoot;
    this.activityAboutScrollContent = activityAboutScrollContent;
    this.activityAboutScrollView = activityAboutScrollView;
    this.activityAboutSubscriptionInfoBtn = activityAboutSubscriptionInfoBtn;
    this.activityAboutTermsOfServiceBtn = activityAboutTermsOfServiceBtn;
    this.activityAboutTitle = activityAboutTitle;
    this.activityAboutToolbar = activityAboutToolbar;
  }

  /**
   * Abstract so that the subclass can also set its dirty bit and request a rebind, not just store
   * the field.
   */
  public abstract void setAbout(@Nullable AboutViewModel about);

  @Nullable
  public AboutViewModel getAbout() {
    return mAbout;
  }

  public abstract void setActivity(@Nullable AppCompatActivity activity);

  @Nullable
  public AppCompatActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component. The component overload passes a null root and false,
    // so the result is never attached to a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true and root is not null, the inflated tree is added to root. With a
    // null root, nothing is attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument makes the library's generic result come back as this binding
    // type. The layout id selects both the layout that is inflated and the binding built for it.
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, null, false, component);
  }

  public static ActivityAboutBinding bind(@NonNull View view) {
    // For a tree that was inflated without this class; view is expected to be the root of the
    // about layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAboutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for view, and the cast narrows the
    // result to this type.
    return (ActivityAboutBinding)bind(component, view, R.layout.activity_about);
  }
}
