/*
 * Implements the notice_fragment binding: it maps the inflated views, records which inputs changed
 * as bits in mDirtyFlags, and in executeBindings copies the view model's back command onto the
 * back layout and its title text onto the title TextView. setViewModel and the title's change
 * callback only set bits and ask for a rebind. The framework later calls executeBindings, which
 * snapshots and clears the bits under the lock and updates only the views those bits cover. The
 * title observable is registered as local field 0, so its changes come back through onFieldChange
 * case 0.
 */
package com.zalroria.cranepark.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalroria.cranepark.R;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class NoticeFragmentBindingImpl extends NoticeFragmentBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Views found by resource id rather than by binding tag, each paired with its slot in the
   * bindings array. Slots 0 to 2 hold the tagged views that carry expressions.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(R.id.title_bar, 3);
    sViewsWithIds.put(R.id.smart_refresh, 4);
    sViewsWithIds.put(R.id.history_scrollview, 5);
    sViewsWithIds.put(R.id.recy_notice_list, 6);
  }

  /**
   * Bit 0x1 marks a change to the title value, 0x2 a new view model and 0x4 a full refresh.
   * invalidateAll in the constructor replaces the starting value.
   */
  private long mDirtyFlags = -1L;
  public NoticeFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The array has seven slots: three tagged views and four views mapped by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private NoticeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (android.widget.ScrollView) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.RelativeLayout) bindings[0]
        , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[4]
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    // Clears the binding tags the layout used to locate these views, once mapping has used them.
    this.rltBack.setTag(null);
    this.rltBasicLayout.setTag(null);
    this.txtTitle.setTag(null);
    setRootTag(root);
    // Sets the full-refresh bit so that the first pass binds every expression.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit, even the title bit on its own, means a pass is still owed.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns false for an unknown id, so the caller can tell that the variable does not belong to
    // this layout.
    boolean variableSet = true;
    // 2 is the id of the viewModel variable
    if (2 == variableId) {
      setViewModel((com.zalroria.cranepark.model.NoticeViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.zalroria.cranepark.model.NoticeViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // OR keeps any bit already pending from a title change.
      mDirtyFlags |= 0x2L;
    }
    // Tells listeners on the binding itself that the viewModel property changed.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
    // Only field id 0 counts as a change; any other id is ignored and reported as not handled.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and clearing the bits in one locked step means a change that arrives during this
      // pass sets new bits and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelTitleGet = null;
    com.zalroria.cranepark.model.NoticeViewModel viewModel = mViewModel;
    BindingCommand viewModelBackOnClickCommand = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;

    // Example: a title.set call on its own leaves dirtyFlags at 0x1. This block runs because 0x1 &
    // 0x7 is non-zero, but the back-command read is skipped because 0x1 & 0x6 is 0.
    if ((dirtyFlags & 0x7L) != 0) {
        if ((dirtyFlags & 0x6L) != 0) {
            if (viewModel != null) {
                // read com.zalroria.cranepark.model.NoticeViewModel.backOnClickCommand
                viewModelBackOnClickCommand = viewModel.backOnClickCommand;
            }
        }
        if (viewModel != null) {
            // read com.zalroria.cranepark.model.NoticeViewModel.title
            viewModelTitle = viewModel.title;
        }
        // Moves the change listener onto the current title observable. Passing null, when the
        // model or its title is missing, drops the earlier listener.
        updateRegistration(0, viewModelTitle);


        if (viewModelTitle != null) {
            // read com.zalroria.cranepark.model.NoticeViewModel.title.get()
            viewModelTitleGet = viewModelTitle.get();
        }
    }
    // The click command is rebound only for a new model or a full refresh, because a title change
    // cannot alter it.
    if ((dirtyFlags & 0x6L) != 0) {
        ViewAdapter.onClickCommand(this.rltBack, viewModelBackOnClickCommand, false);
    }
    if ((dirtyFlags & 0x7L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTitle, java.lang.String.valueOf(viewModelTitleGet));
    }
  }
}
