/*
 * Declares typed handles for the views of the pay_success_fragment layout, a slot for its
 * PaySuccessViewModel, and static factories that inflate the layout or bind a tree of it that is
 * already inflated. Each factory calls ViewDataBinding, which creates the concrete binding and
 * hands the mapped views to the protected constructor. setViewModel is abstract, so the concrete
 * binding decides how the model reaches the views.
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
import com.zalroria.cranepark.model.PaySuccessViewModel;

public abstract class PaySuccessFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ImageView imgPayStatus;

  @NonNull
  public final RelativeLayout rltBack;

  @NonNull
  public final RelativeLayout rltDrive;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView txtDrive;

  @NonNull
  public final TextView txtPayInfo;

  @NonNull
  public final TextView txtPayStatus;

  @NonNull
  public final TextView txtTitle;

  /**
   * getViewModel returns this field, which stays null until a concrete setViewModel assigns it.
   */
  @Bindable
  protected PaySuccessViewModel mViewModel;

  /**
   * The views arrive in the order the concrete binding lists them. The local field count tells the
   * base class how many observables it may track.
   */
  protected PaySuccessFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgLogo, ImageView imgPayStatus, RelativeLayout rltBack, RelativeLayout rltDrive,
      RelativeLayout titleBar, TextView txtDrive, TextView txtPayInfo, TextView txtPayStatus,
      TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgLogo = imgLogo;
    this.imgPayStatus = imgPayStatus;
    this.rltBack = rltBack;
    this.rltDrive = rltDrive;
    this.titleBar = titleBar;
    this.txtDrive = txtDrive;
    this.txtPayInfo = txtPayInfo;
    this.txtPayStatus = txtPayStatus;
    this.txtTitle = txtTitle;
  }

  /**
   * Each concrete binding for this layout supplies this method, so the route from model to views
   * lives there.
   */
  public abstract void setViewModel(@Nullable PaySuccessViewModel viewModel);

  @Nullable
  public PaySuccessViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PaySuccessFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. With attachToRoot false, the parent only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaySuccessFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the pay_success_fragment layout id, so the binding returned always wraps a fresh tree
    // of that layout.
    return ViewDataBinding.<PaySuccessFragmentBinding>inflateInternal(inflater, R.layout.pay_success_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PaySuccessFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving the caller to place the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaySuccessFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PaySuccessFragmentBinding>inflateInternal(inflater, R.layout.pay_success_fragment, null, false, component);
  }

  public static PaySuccessFragmentBinding bind(@NonNull View view) {
    // Binds an existing view tree from pay_success_fragment instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaySuccessFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that ViewDataBinding finds for the view and the pay_success_fragment id to
    // this type.
    return (PaySuccessFragmentBinding)bind(component, view, R.layout.pay_success_fragment);
  }
}
