/*
 * Declares the debug screen's binding: public references to four of its views, the bindable
 * DebugViewModel held in mDebug, and static helpers that inflate activity_debug or bind an
 * existing view. The inflate and bind overloads without a component pass DataBindingUtil's default
 * component on to the deprecated overloads, which do the work through inflateInternal or bind.
 * Subclasses supply setDebug.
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
import com.cymetro.vpnone.screen.debug.DebugViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class ActivityDebugBinding extends ViewDataBinding {
  @NonNull
  public final ImageView activityDebugLogo;

  @NonNull
  public final MaterialButton activityDebugPremiumBtn;

  @NonNull
  public final MaterialButton activityDebugSettingsBtn;

  @NonNull
  public final TextView activityDebugTitle;

  @Bindable
  protected DebugViewModel mDebug;

  /**
   * _localFieldCount is the number of observables the subclass watches; the four views are handed
   * in from the subclass's binding array.
   */
  protected ActivityDebugBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView activityDebugLogo, MaterialButton activityDebugPremiumBtn,
      MaterialButton activityDebugSettingsBtn, TextView activityDebugTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityDebugLogo = activityDebugLogo;
    this.activityDebugPremiumBtn = activityDebugPremiumBtn;
    this.activityDebugSettingsBtn = activityDebugSettingsBtn;
    this.activityDebugTitle = activityDebugTitle;
  }

  public abstract void setDebug(@Nullable DebugViewModel debug);

  @Nullable
  public DebugViewModel getDebug() {
    return mDebug;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated layout is added to root or only takes its layout
    // parameters from it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDebugBinding>inflateInternal(inflater, R.layout.activity_debug, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<ActivityDebugBinding>inflateInternal(inflater, R.layout.activity_debug, null, false, component);
  }

  public static ActivityDebugBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDebugBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from activity_debug.
    return (ActivityDebugBinding)bind(component, view, R.layout.activity_debug);
  }
}
