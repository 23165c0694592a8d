/*
 * Keeps the home_fragment views in step with a HomeViewModel. Setters and observable callbacks
 * only set bits in mDirtyFlags and request a rebind; executeBindings later takes and clears those
 * bits and writes only the views they cover. The title, scan text and location visibility are
 * watched through slots 2, 1 and 0 of the superclass's registration table, so a set() on one of
 * them marks only its own bit. The five click commands are plain fields, read again only when the
 * model is replaced or everything is invalidated. Every later change to mDirtyFlags is made inside
 * synchronized(this).
 */
package com.zalroria.cranepark.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalroria.cranepark.R;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * home_fragment: title, scan text and map-button visibility observed; five click commands.
 * Dirty bits: 0x1 locationVisibility, 0x2 scanText, 0x4 title, 0x8 viewModel replaced, 0x10 full invalidation.
 */
public class HomeFragmentBindingImpl extends HomeFragmentBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * title_bar is the one view that executeBindings never writes. It is found by its id and put at
   * index 8 of the bindings array.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(R.id.title_bar, 8);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  /**
   * Starts with every bit set, so hasPendingBindings is already true before the constructor's
   * invalidateAll narrows the value to 0x10.
   */
  private long mDirtyFlags = -1L;
  /**
   * mapBindings walks root and fills a 9-slot array, as the casts in the next constructor show: 0
   * root LinearLayout, 1 txtTitle, 2 rltLocation, 3 rltScan, 4 txtScan, 5 rltPhone, 6 rltCost, 7
   * rltMessage, 8 titleBar.
   */
  public HomeFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private HomeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 3 is the number of observable slots and matches the three cases in onFieldChange.
    super(bindingComponent, root, 3
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.RelativeLayout) bindings[7]
        , (android.widget.RelativeLayout) bindings[5]
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.RelativeLayout) bindings[8]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tags that mapBindings used to find these views, so those markers do not stay on
    // the views.
    this.mboundView0.setTag(null);
    this.rltCost.setTag(null);
    this.rltLocation.setTag(null);
    this.rltMessage.setTag(null);
    this.rltPhone.setTag(null);
    this.rltScan.setTag(null);
    this.txtScan.setTag(null);
    this.txtTitle.setTag(null);
    // Stores this binding on the root view, so the binding can later be looked up from that view.
    setRootTag(root);
    // Queues the first full pass, so every bound view gets its initial value.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the flags instead of ORing into them. 0x10 lies inside every mask that
        // executeBindings tests, so this bit alone rebinds everything.
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True while any bit is waiting for executeBindings, including the initial -1.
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
      setViewModel((com.zalroria.cranepark.model.HomeViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.zalroria.cranepark.model.HomeViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Sets only bit 0x8. The 0x8 term in masks 0x19, 0x1a and 0x1c makes executeBindings re-read
      // all three observables from the new model and register them again.
      mDirtyFlags |= 0x8L;
    }
    // Tells listeners of this binding, which is itself observable, that property 2 changed.
    // requestRebind then schedules executeBindings instead of running it immediately.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot in which executeBindings registered the observable through
    // updateRegistration. A true result makes the superclass request a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelLocationVisibility((androidx.databinding.ObservableInt) object, fieldId);
      case 1 :
        return onChangeViewModelScanText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 2 :
        return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelLocationVisibility(androidx.databinding.ObservableInt ViewModelLocationVisibility, int fieldId) {
    // fieldId 0 is the whole-value notification that ObservableInt.set sends. Any other id leaves
    // the flags alone and returns false.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelScanText(androidx.databinding.ObservableField<java.lang.String> ViewModelScanText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reads and clears the bits in one locked step. A change that arrives while this pass runs
      // therefore sets fresh bits for the next pass instead of being wiped out.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The model is read only once here. A setViewModel call during this pass sets 0x8 again, so
    // the new model is picked up on the next pass.
    com.zalroria.cranepark.model.HomeViewModel viewModel = mViewModel;
    // These defaults remain whenever a mask bit is off or the model is null. The writes below test
    // the same masks, so a default reaches a view only when the model or its observable is null. 0
    // equals View.VISIBLE.
    int viewModelLocationVisibilityGet = 0;
    androidx.databinding.ObservableInt viewModelLocationVisibility = null;
    java.lang.String viewModelScanTextGet = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelScanText = null;
    java.lang.String viewModelTitleGet = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
    BindingCommand viewModelCostOnClickCommand = null;
    BindingCommand viewModelLocationOnClickCommand = null;
    BindingCommand viewModelMessageOnClickCommand = null;
    BindingCommand viewModelPhoneOnClickCommand = null;
    BindingCommand viewModelScanOnClickCommand = null;

    // 0x1f is the union of all five bits. Example: after title.set(...) only 0x4 is set; of the
    // inner tests only 0x1c passes, so only txtTitle is rewritten.
    if ((dirtyFlags & 0x1fL) != 0) {

        if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read com.zalroria.cranepark.model.HomeViewModel.locationVisibility
                    viewModelLocationVisibility = viewModel.locationVisibility;
                }
                // Puts the observable in slot 0, replacing whatever was there. With a null model
                // the argument is null and the slot is emptied, so an old model's observable stops
                // marking bits.
                updateRegistration(0, viewModelLocationVisibility);

                if (viewModelLocationVisibility != null) {
                    // read com.zalroria.cranepark.model.HomeViewModel.locationVisibility.get()
                    viewModelLocationVisibilityGet = viewModelLocationVisibility.get();
                }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read com.zalroria.cranepark.model.HomeViewModel.scanText
                    viewModelScanText = viewModel.scanText;
                }
                updateRegistration(1, viewModelScanText);

                if (viewModelScanText != null) {
                    // read com.zalroria.cranepark.model.HomeViewModel.scanText.get()
                    viewModelScanTextGet = viewModelScanText.get();
                }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read com.zalroria.cranepark.model.HomeViewModel.title
                    viewModelTitle = viewModel.title;
                }
                updateRegistration(2, viewModelTitle);

                if (viewModelTitle != null) {
                    // read com.zalroria.cranepark.model.HomeViewModel.title.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
        }
        // Commands are not observable, so they are read only when the model is replaced (0x8) or
        // on full invalidation (0x10).
        if ((dirtyFlags & 0x18L) != 0) {
            if (viewModel != null) {
                // read com.zalroria.cranepark.model.HomeViewModel.costOnClickCommand
                viewModelCostOnClickCommand = viewModel.costOnClickCommand;
                // read com.zalroria.cranepark.model.HomeViewModel.locationOnClickCommand
                viewModelLocationOnClickCommand = viewModel.locationOnClickCommand;
                // read com.zalroria.cranepark.model.HomeViewModel.messageOnClickCommand
                viewModelMessageOnClickCommand = viewModel.messageOnClickCommand;
                // read com.zalroria.cranepark.model.HomeViewModel.phoneOnClickCommand
                viewModelPhoneOnClickCommand = viewModel.phoneOnClickCommand;
                // read com.zalroria.cranepark.model.HomeViewModel.scanOnClickCommand
                viewModelScanOnClickCommand = viewModel.scanOnClickCommand;
            }
        }
    }
    // Uses the same 0x18 mask as the read above. A title or text change therefore never reaches
    // this block, and the null starting values of these locals never replace a listener.
    if ((dirtyFlags & 0x18L) != 0) {
        ViewAdapter.onClickCommand(this.rltCost, viewModelCostOnClickCommand, false);
        ViewAdapter.onClickCommand(this.rltLocation, viewModelLocationOnClickCommand, false);
        ViewAdapter.onClickCommand(this.rltMessage, viewModelMessageOnClickCommand, false);
        ViewAdapter.onClickCommand(this.rltPhone, viewModelPhoneOnClickCommand, false);
        ViewAdapter.onClickCommand(this.rltScan, viewModelScanOnClickCommand, false);
    }
    if ((dirtyFlags & 0x19L) != 0) {
        // The int is passed straight to setVisibility, so the model must hold a View.VISIBLE,
        // INVISIBLE or GONE value.
        this.rltLocation.setVisibility(viewModelLocationVisibilityGet);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
        // String.valueOf on a null String returns the text "null". That is what appears when the
        // model or scanText is null.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtScan, java.lang.String.valueOf(viewModelScanTextGet));
    }
    if ((dirtyFlags & 0x1cL) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTitle, java.lang.String.valueOf(viewModelTitleGet));
    }
  }
}
