/*
 * Base binding for the drive_fail_fragment layout, holding final references to one image view,
 * three relative layouts and four text views, plus a bindable DriveFailViewModel. Every static
 * factory routes to inflateInternal or bind with R.layout.drive_fail_fragment, the shorter
 * overloads filling in DataBindingUtil.getDefaultComponent().
 */
package com.zalroria.cranepark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalroria.cranepark.R;
import com.zalroria.cranepark.model.DriveFailViewModel;

public abstract class DriveFailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgPayStatus;

  @NonNull
  public final RelativeLayout rltBack;

  @NonNull
  public final RelativeLayout rltHome;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView txtHome;

  @NonNull
  public final TextView txtPayInfo;

  @NonNull
  public final TextView txtPayStatus;

  @NonNull
  public final TextView txtTitle;

  /**
   * Set only through the abstract setViewModel, whose subclass decides whether a rebind follows;
   * getViewModel may return null.
   */
  @Bindable
  protected DriveFailViewModel mViewModel;

  /**
   * The view arguments must arrive in this declared order, since several share a type and a swap
   * would still compile.
   */
  protected DriveFailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgPayStatus, RelativeLayout rltBack, RelativeLayout rltHome,
      RelativeLayout titleBar, TextView txtHome, TextView txtPayInfo, TextView txtPayStatus,
      TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgPayStatus = imgPayStatus;
    this.rltBack = rltBack;
    this.rltHome = rltHome;
    this.titleBar = titleBar;
    this.txtHome = txtHome;
    this.txtPayInfo = txtPayInfo;
    this.txtPayStatus = txtPayStatus;
    this.txtTitle = txtTitle;
  }

  public abstract void setViewModel(@Nullable DriveFailViewModel viewModel);

  @Nullable
  public DriveFailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DriveFailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; attachToRoot decides whether the inflated tree is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads take an explicit component; the non-deprecated ones forward here with
   * the default component.
   */
  @Deprecated
  @NonNull
  public static DriveFailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DriveFailFragmentBinding>inflateInternal(inflater, R.layout.drive_fail_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DriveFailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is a detached tree the caller must add to a
    // hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DriveFailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DriveFailFragmentBinding>inflateInternal(inflater, R.layout.drive_fail_fragment, null, false, component);
  }

  public static DriveFailFragmentBinding bind(@NonNull View view) {
    // Use on a view already inflated from drive_fail_fragment; the result is cast to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DriveFailFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (DriveFailFragmentBinding)bind(component, view, R.layout.drive_fail_fragment);
  }
}
