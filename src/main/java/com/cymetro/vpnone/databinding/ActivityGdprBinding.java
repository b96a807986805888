/*
 * Declares the GDPR screen's binding: public references to a button, two text views and an image,
 * the two bindable variables mActivity and mGdpr, and static helpers that inflate activity_gdpr or
 * bind an existing view. Overloads without a component forward DataBindingUtil's default component
 * to the deprecated overloads, which do the work through inflateInternal or bind. Subclasses
 * supply setActivity and setGdpr.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cymetro.vpnone.R;
import com.cymetro.vpnone.screen.onboarding.GDPRViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class ActivityGdprBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton activityGdprBtn;

  @NonNull
  public final TextView activityGdprCollectData;

  @NonNull
  public final TextView activityGdprDescription;

  @NonNull
  public final ImageView activityGdprImage;

  /**
   * Read back through getActivity; null until setActivity has stored a value.
   */
  @Bindable
  protected AppCompatActivity mActivity;

  /**
   * Read back through getGdpr; null until setGdpr has stored a value.
   */
  @Bindable
  protected GDPRViewModel mGdpr;

  /**
   * _localFieldCount is the number of observables the subclass watches; the views come from the
   * subclass's binding array.
   */
  protected ActivityGdprBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton activityGdprBtn, TextView activityGdprCollectData,
      TextView activityGdprDescription, ImageView activityGdprImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityGdprBtn = activityGdprBtn;
    this.activityGdprCollectData = activityGdprCollectData;
    this.activityGdprDescription = activityGdprDescription;
    this.activityGdprImage = activityGdprImage;
  }

  public abstract void setActivity(@Nullable AppCompatActivity activity);

  @Nullable
  public GDPRViewModel getGdpr() {
    return mGdpr;
  }

  public abstract void setGdpr(@Nullable GDPRViewModel gdpr);

  @Nullable
  public AppCompatActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityGdprBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGdprBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters and, when attachToRoot is true, also becomes the parent of
    // the inflated layout.
    return ViewDataBinding.<ActivityGdprBinding>inflateInternal(inflater, R.layout.activity_gdpr, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGdprBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGdprBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, leaving the caller to add the root view.
    return ViewDataBinding.<ActivityGdprBinding>inflateInternal(inflater, R.layout.activity_gdpr, null, false, component);
  }

  public static ActivityGdprBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGdprBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from activity_gdpr.
    return (ActivityGdprBinding)bind(component, view, R.layout.activity_gdpr);
  }
}
