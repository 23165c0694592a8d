/*
 * Base binding for the activity_main layout: it keeps final references to the layout's five views
 * and a bindable MainViewModel, and its static factories either inflate the layout or bind an
 * existing view. The overloads without a component pass DataBindingUtil.getDefaultComponent(), so
 * all of them end in inflateInternal or bind with R.layout.activity_main.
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
import com.zalroria.cranepark.model.MainViewModel;

import pl.droidsonroids.gif.GifImageView;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout basicLayout;

  @NonNull
  public final GifImageView givPic;

  @NonNull
  public final RelativeLayout rltBgGif;

  @NonNull
  public final RelativeLayout rltStateView;

  @NonNull
  public final TextView txtGifMsg;

  /**
   * Written only by the subclass's setViewModel and read back by getViewModel; it may be null.
   */
  @Bindable
  protected MainViewModel mViewModel;

  /**
   * The views arrive already resolved by the subclass, which takes them out of its bindings array.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout basicLayout, GifImageView givPic, RelativeLayout rltBgGif,
      RelativeLayout rltStateView, TextView txtGifMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.basicLayout = basicLayout;
    this.givPic = givPic;
    this.rltBgGif = rltBgGif;
    this.rltStateView = rltStateView;
    this.txtGifMsg = txtGifMsg;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the inflated view is returned detached and the
    // caller must place it.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the generic binding back to this type; the view must be the root of an activity_main
    // layout.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
