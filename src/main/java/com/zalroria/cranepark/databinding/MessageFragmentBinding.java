/*
 * Gives typed handles to the back button, title bar and title text of message_fragment, plus the
 * MessageViewModel slot that a subclass fills through setViewModel. The inflate overloads create
 * the views from R.layout.message_fragment with ViewDataBinding.inflateInternal, and bind wraps a
 * view that was already inflated from that layout. The overloads without a component argument pass
 * DataBindingUtil's default component.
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
import com.zalroria.cranepark.model.MessageViewModel;

/**
 * View handles for message_fragment: the title bar with its back button and title.
 */
public abstract class MessageFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rltBack;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView txtTitle;

  /**
   * MessageFragmentBindingImpl.setViewModel writes this field. getViewModel returns it unchanged,
   * and it is null until a model is set.
   */
  @Bindable
  protected MessageViewModel mViewModel;

  /**
   * MessageFragmentBindingImpl passes 1 for _localFieldCount, for its one observed slot.
   */
  protected MessageFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rltBack, RelativeLayout titleBar, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rltBack = rltBack;
    this.titleBar = titleBar;
    this.txtTitle = txtTitle;
  }

  public abstract void setViewModel(@Nullable MessageViewModel viewModel);

  @Nullable
  public MessageViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MessageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MessageFragmentBinding>inflateInternal(inflater, R.layout.message_fragment, root, attachToRoot, component);
  }

  /**
   * Uses no parent and attachToRoot false, so the caller must add the returned root view to a
   * parent itself.
   */
  @NonNull
  public static MessageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MessageFragmentBinding>inflateInternal(inflater, R.layout.message_fragment, null, false, component);
  }

  /**
   * The result is cast to MessageFragmentBinding, so the view must have been inflated from
   * message_fragment.
   */
  public static MessageFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MessageFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (MessageFragmentBinding)bind(component, view, R.layout.message_fragment);
  }
}
