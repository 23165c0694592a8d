/*
 * Defines the typed binding for the payment_list_fragment layout. It exposes eight of the layout's
 * views as final fields set in the constructor. It holds two bindable variables, a
 * BindingRecyclerViewAdapter and a PaymentListViewModel, with abstract setters and plain getters.
 * The static inflate and bind factories open the layout through ViewDataBinding, using
 * DataBindingUtil's default component when none is given.
 */
package com.zalroria.cranepark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalroria.cranepark.R;
import com.zalroria.cranepark.model.PaymentListViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

public abstract class PaymentListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout lytBasic;

  @NonNull
  public final RelativeLayout rltAdd;

  @NonNull
  public final RelativeLayout rltBack;

  @NonNull
  public final RelativeLayout rltLess;

  @NonNull
  public final RecyclerView rvPayMethodsList;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtTitle;

  /**
   * Both bindable fields are written only by a subclass's setters. The getters return them as
   * stored, so each is null until its setter runs.
   */
  @Bindable
  protected BindingRecyclerViewAdapter mAdapter;

  @Bindable
  protected PaymentListViewModel mViewModel;

  protected PaymentListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout lytBasic, RelativeLayout rltAdd, RelativeLayout rltBack, RelativeLayout rltLess,
      RecyclerView rvPayMethodsList, RelativeLayout titleBar, TextView txtPrice, TextView txtTitle) {
    // _localFieldCount is the number of observables a subclass tracks. Each view reference is
    // fixed for the binding's lifetime.
    super(_bindingComponent, _root, _localFieldCount);
    this.lytBasic = lytBasic;
    this.rltAdd = rltAdd;
    this.rltBack = rltBack;
    this.rltLess = rltLess;
    this.rvPayMethodsList = rvPayMethodsList;
    this.titleBar = titleBar;
    this.txtPrice = txtPrice;
    this.txtTitle = txtTitle;
  }

  /**
   * Declared abstract, so the subclass decides how a supplied adapter reaches rvPayMethodsList, if
   * at all.
   */
  public abstract void setAdapter(@Nullable BindingRecyclerViewAdapter adapter);

  @Nullable
  public BindingRecyclerViewAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setViewModel(@Nullable PaymentListViewModel viewModel);

  @Nullable
  public PaymentListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PaymentListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component. root and attachToRoot carry the same meaning
    // as in LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates payment_list_fragment and returns the binding for its root view.
    return ViewDataBinding.<PaymentListFragmentBinding>inflateInternal(inflater, R.layout.payment_list_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PaymentListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated with no parent and is not attached, so the caller must place
    // binding's root view into a container.
    return ViewDataBinding.<PaymentListFragmentBinding>inflateInternal(inflater, R.layout.payment_list_fragment, null, false, component);
  }

  public static PaymentListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaymentListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view tree instead of inflating one. view should be the root of a
    // payment_list_fragment layout for the cast to hold.
    return (PaymentListFragmentBinding)bind(component, view, R.layout.payment_list_fragment);
  }
}
