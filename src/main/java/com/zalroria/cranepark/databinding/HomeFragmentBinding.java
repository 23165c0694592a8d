/*
 * Gives typed, final handles to the views of the home_fragment layout, plus the HomeViewModel slot
 * that a subclass fills through setViewModel. The inflate overloads create the views from
 * R.layout.home_fragment through ViewDataBinding.inflateInternal, and bind wraps a view that was
 * already inflated from that layout. The overloads without a component argument pass
 * DataBindingUtil's default component. The constructor only stores the views it is handed, so the
 * subclass decides which inflated view lands in which field.
 */
package com.zalroria.cranepark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalroria.cranepark.R;
import com.zalroria.cranepark.model.HomeViewModel;

/**
 * View handles for home_fragment: the title bar, the map (location) button, the scan button with
 * its text, and the call-staff, history and notice buttons.
 */
public abstract class HomeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rltCost;

  @NonNull
  public final RelativeLayout rltLocation;

  @NonNull
  public final RelativeLayout rltMessage;

  @NonNull
  public final RelativeLayout rltPhone;

  @NonNull
  public final RelativeLayout rltScan;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView txtScan;

  @NonNull
  public final TextView txtTitle;

  /**
   * HomeFragmentBindingImpl.setViewModel writes this field. getViewModel returns it unchanged, and
   * it stays null until a model is set.
   */
  @Bindable
  protected HomeViewModel mViewModel;

  /**
   * _localFieldCount sizes the superclass's table of observed fields. HomeFragmentBindingImpl
   * passes 3, one for each observable it watches.
   */
  protected HomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rltCost, RelativeLayout rltLocation, RelativeLayout rltMessage,
      RelativeLayout rltPhone, RelativeLayout rltScan, RelativeLayout titleBar, TextView txtScan,
      TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rltCost = rltCost;
    this.rltLocation = rltLocation;
    this.rltMessage = rltMessage;
    this.rltPhone = rltPhone;
    this.rltScan = rltScan;
    this.titleBar = titleBar;
    this.txtScan = txtScan;
    this.txtTitle = txtTitle;
  }

  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  @Nullable
  public HomeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeFragmentBinding>inflateInternal(inflater, R.layout.home_fragment, root, attachToRoot, component);
  }

  /**
   * Passes a null root and false, so the returned view is not attached anywhere. Per
   * LayoutInflater, the layout root's layout_ attributes are not resolved against a parent until
   * the caller adds the view to one.
   */
  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HomeFragmentBinding>inflateInternal(inflater, R.layout.home_fragment, null, false, component);
  }

  /**
   * For a view already inflated from home_fragment. The result is cast to HomeFragmentBinding, so
   * the view must come from that layout.
   */
  public static HomeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (HomeFragmentBinding)bind(component, view, R.layout.home_fragment);
  }
}
