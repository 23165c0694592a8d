/*
 * Keeps the message_fragment title and back button in step with a MessageViewModel. setViewModel
 * and the title observable only set bits in mDirtyFlags and ask for a rebind. executeBindings
 * takes and clears the bits, re-reads the title whenever any bit is set, and re-reads the back
 * command only when the model is replaced or everything is invalidated. Every later change to
 * mDirtyFlags is made under synchronized(this).
 */
package com.zalroria.cranepark.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalroria.cranepark.R;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Dirty bits: 0x1 title value changed, 0x2 viewModel replaced, 0x4 full invalidation. Any bit in
 * 0x7 rewrites the title; only 0x6 rebinds the back click.
 */
public class MessageFragmentBindingImpl extends MessageFragmentBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    // Index 3 is found by id; 0 to 2 (root, rltBack, txtTitle) are found by tag.
    sViewsWithIds.put(R.id.title_bar, 3);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  /**
   * -1 has every bit set, so bindings count as pending from the start. invalidateAll then narrows
   * the value to 0x4.
   */
  private long mDirtyFlags = -1L;
  /**
   * mapBindings fills four slots: 0 root LinearLayout, 1 rltBack, 2 txtTitle, 3 titleBar.
   */
  public MessageFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private MessageFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field: slot 0 holds the title observable.
    super(bindingComponent, root, 1
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tags that mapBindings used to find these views, so those markers do not stay on
    // them.
    this.mboundView0.setTag(null);
    this.rltBack.setTag(null);
    this.txtTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 lies in both masks that executeBindings tests, so this bit alone rewrites the title
        // and the back click.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 2 is the id of the viewModel variable
    if (2 == variableId) {
      setViewModel((com.zalroria.cranepark.model.MessageViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.zalroria.cranepark.model.MessageViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Because 0x2 is part of 0x7, this bit alone also rewrites the title and moves slot 0 to the
      // new model's title observable.
      mDirtyFlags |= 0x2L;
    }
    // Notifies listeners of this binding that property 2 changed. requestRebind then schedules
    // executeBindings for later.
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
    // fieldId 0 is the whole-value change that ObservableField.set reports. Any other id returns
    // false, and no rebind is requested.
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
      // Reads and clears the bits under one lock, so a change that arrives during this pass marks
      // the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelTitleGet = null;
    com.zalroria.cranepark.model.MessageViewModel viewModel = mViewModel;
    BindingCommand viewModelBackOnClickCommand = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;

    if ((dirtyFlags & 0x7L) != 0) {
        if ((dirtyFlags & 0x6L) != 0) {
            if (viewModel != null) {
                // read com.zalroria.cranepark.model.MessageViewModel.backOnClickCommand
                viewModelBackOnClickCommand = viewModel.backOnClickCommand;
            }
        }
        // Unlike the back command, the title is read on every pass, including one caused only by a
        // title change. With a null model viewModelTitle stays null, and updateRegistration then
        // empties slot 0.
        if (viewModel != null) {
            // read com.zalroria.cranepark.model.MessageViewModel.title
            viewModelTitle = viewModel.title;
        }
        updateRegistration(0, viewModelTitle);


        if (viewModelTitle != null) {
            // read com.zalroria.cranepark.model.MessageViewModel.title.get()
            viewModelTitleGet = viewModelTitle.get();
        }
    }
    // Example: a title set() leaves only 0x1, and 0x1 & 0x6 is 0. The null local command is
    // therefore not applied, and the existing click listener stays in place.
    if ((dirtyFlags & 0x6L) != 0) {
        ViewAdapter.onClickCommand(this.rltBack, viewModelBackOnClickCommand, false);
    }
    if ((dirtyFlags & 0x7L) != 0) {
        // A null title, or a null model, appears on screen as the text "null" through
        // String.valueOf.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTitle, java.lang.String.valueOf(viewModelTitleGet));
    }
  }
}
