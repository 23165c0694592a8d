/*
 * Declares typed handles for the views of the notice_fragment layout, a slot for its
 * NoticeViewModel, and static factories that either inflate that layout or wrap a tree of it that
 * is already inflated. Each factory calls ViewDataBinding, which builds the concrete binding and
 * passes the mapped views to the protected constructor in a fixed order. setViewModel is abstract,
 * so the concrete class stores the model and schedules the view updates. Callers first get a
 * binding from a factory and then set the view model.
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
import com.zalroria.cranepark.model.NoticeViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class NoticeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView historyScrollview;

  @NonNull
  public final RecyclerView recyNoticeList;

  @NonNull
  public final RelativeLayout rltBack;

  @NonNull
  public final RelativeLayout rltBasicLayout;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView txtTitle;

  /**
   * getViewModel reads this field. Only the subclass's setViewModel writes it, so it stays null
   * until that method is called.
   */
  @Bindable
  protected NoticeViewModel mViewModel;

  /**
   * The subclass takes each view argument from the array it maps out of the inflated tree. The
   * base constructor gets the number of observable fields that the subclass may register.
   */
  protected NoticeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScrollView historyScrollview, RecyclerView recyNoticeList, RelativeLayout rltBack,
      RelativeLayout rltBasicLayout, SmartRefreshLayout smartRefresh, RelativeLayout titleBar,
      TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.historyScrollview = historyScrollview;
    this.recyNoticeList = recyNoticeList;
    this.rltBack = rltBack;
    this.rltBasicLayout = rltBasicLayout;
    this.smartRefresh = smartRefresh;
    this.titleBar = titleBar;
    this.txtTitle = txtTitle;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind, so views change on the
   * next binding pass rather than right away.
   */
  public abstract void setViewModel(@Nullable NoticeViewModel viewModel);

  @Nullable
  public NoticeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NoticeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component. With attachToRoot false, the parent only supplies
    // layout parameters and the root is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NoticeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NoticeFragmentBinding>inflateInternal(inflater, R.layout.notice_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static NoticeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must add the returned root view to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NoticeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NoticeFragmentBinding>inflateInternal(inflater, R.layout.notice_fragment, null, false, component);
  }

  /**
   * Wraps a view tree that is already inflated instead of inflating a new one. The view must come
   * from notice_fragment.
   */
  public static NoticeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NoticeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (NoticeFragmentBinding)bind(component, view, R.layout.notice_fragment);
  }
}
