/*
 * Declares typed handles for the views of the pay_fail_fragment layout, a slot for its
 * PayFailViewModel, and static factories that inflate the layout or bind a tree of it that is
 * already inflated. Each factory calls ViewDataBinding, which hands the mapped views to the
 * protected constructor in a fixed order. setViewModel is abstract, and its implementation fills
 * the title, status texts and buttons.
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
import com.zalroria.cranepark.model.PayFailViewModel;

public abstract class PayFailFragmentBinding extends ViewDataBinding {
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
   * getViewModel reads this field, which stays null until setViewModel assigns it.
   */
  @Bindable
  protected PayFailViewModel mViewModel;

  /**
   * The subclass passes 6 as the local field count, one for each observable it watches, followed
   * by the mapped views.
   */
  protected PayFailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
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

  /**
   * The implementation stores the model, sets the new-model bit and requests a rebind.
   */
  public abstract void setViewModel(@Nullable PayFailViewModel viewModel);

  @Nullable
  public PayFailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PayFailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. Each non-deprecated overload passes that component to the
    // matching deprecated one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PayFailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PayFailFragmentBinding>inflateInternal(inflater, R.layout.pay_fail_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PayFailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PayFailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attach, so the caller must place the returned root view.
    return ViewDataBinding.<PayFailFragmentBinding>inflateInternal(inflater, R.layout.pay_fail_fragment, null, false, component);
  }

  public static PayFailFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PayFailFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding for an existing view tree, with pay_fail_fragment as the expected layout.
    return (PayFailFragmentBinding)bind(component, view, R.layout.pay_fail_fragment);
  }
}
