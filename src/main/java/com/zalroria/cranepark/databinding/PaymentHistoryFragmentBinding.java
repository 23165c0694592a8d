/*
 * Defines the typed binding for the payment_history_fragment layout. Its public final fields
 * expose the layout's views, and it holds the bindable view model that a subclass's setViewModel
 * writes. The static inflate and bind factories all route into ViewDataBinding with this layout
 * id, and the variants without a component use DataBindingUtil's default component. Pushing data
 * into the views is left to the subclass.
 */
package com.zalroria.cranepark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalroria.cranepark.R;
import com.zalroria.cranepark.model.PaymentHistoryViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class PaymentHistoryFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView historyScrollview;

  @NonNull
  public final RecyclerView recyHistoryList;

  @NonNull
  public final RelativeLayout rltBack;

  @NonNull
  public final RelativeLayout rltCalendar;

  @NonNull
  public final RelativeLayout rltDate;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtTitle;

  /**
   * The subclass's setViewModel writes this field and getViewModel returns it. It is null until a
   * view model is set.
   */
  @Bindable
  protected PaymentHistoryViewModel mViewModel;

  protected PaymentHistoryFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ScrollView historyScrollview, RecyclerView recyHistoryList,
      RelativeLayout rltBack, RelativeLayout rltCalendar, RelativeLayout rltDate,
      SmartRefreshLayout smartRefresh, TextView txtDate, TextView txtTitle) {
    // _localFieldCount is the number of observables the subclass tracks. The view fields are
    // assigned once here and never change.
    super(_bindingComponent, _root, _localFieldCount);
    this.historyScrollview = historyScrollview;
    this.recyHistoryList = recyHistoryList;
    this.rltBack = rltBack;
    this.rltCalendar = rltCalendar;
    this.rltDate = rltDate;
    this.smartRefresh = smartRefresh;
    this.txtDate = txtDate;
    this.txtTitle = txtTitle;
  }

  public abstract void setViewModel(@Nullable PaymentHistoryViewModel viewModel);

  @Nullable
  public PaymentHistoryViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PaymentHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component. root and attachToRoot carry the same meaning
    // as in LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates payment_history_fragment into the given parent and returns the
    // binding for that layout's root.
    return ViewDataBinding.<PaymentHistoryFragmentBinding>inflateInternal(inflater, R.layout.payment_history_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PaymentHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated with no parent and is not attached, so the caller must add binding's
    // root view to a container itself.
    return ViewDataBinding.<PaymentHistoryFragmentBinding>inflateInternal(inflater, R.layout.payment_history_fragment, null, false, component);
  }

  public static PaymentHistoryFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaymentHistoryFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view hierarchy instead of inflating one. view is expected to be the root
    // of an inflated payment_history_fragment, and the cast depends on that.
    return (PaymentHistoryFragmentBinding)bind(component, view, R.layout.payment_history_fragment);
  }
}
