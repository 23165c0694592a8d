/*
 * Ties drive_fail_fragment's views to a DriveFailViewModel. The binding watches five observable
 * fields, indexed 0 to 4, and each change sets one dirty bit. executeBindings later rereads only
 * the fields whose bits are set and pushes them into the views. Replacing the view model (0x20) or
 * invalidating everything (0x40) sets a bit that every mask includes, so all fields and both click
 * commands are reread. The dirty flags are guarded by the binding's own lock.
 */
package com.zalroria.cranepark.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalroria.cranepark.R;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * drive_fail_fragment as PayFailFragmentBindingImpl lays it out, without the try button.
 * Dirty bits: 0x1 backBtnVisibility, 0x2 mTxtHome, 0x4 mTxtStatus, 0x8 mTxtInfo, 0x10 title, 0x20 viewModel replaced, 0x40 full invalidation.
 */
public class DriveFailFragmentBindingImpl extends DriveFailFragmentBinding {

  /**
   * The layout includes no other binding layouts.
   */
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    // These views have ids but no expressions; the numbers are their slots in the bindings array
    // that mapBindings fills.
    sViewsWithIds.put(R.id.title_bar, 7);
    sViewsWithIds.put(R.id.img_pay_status, 8);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  /**
   * Starts with every bit set until the constructor's invalidateAll narrows it to 0x40.
   */
  private long mDirtyFlags = -1L;
  public DriveFailFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 is the size of the bindings array, slots 0 to 8, covering the root, the bound views and
    // the two id-only views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private DriveFailFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 5 is how many observables this binding can register, matching local field ids 0 to 4 in
    // onFieldChange.
    super(bindingComponent, root, 5
        , (android.widget.ImageView) bindings[8]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.RelativeLayout) bindings[5]
        , (android.widget.RelativeLayout) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // The layout tags that mapBindings used to locate these views are cleared, so they no longer
    // look like binding tags.
    this.mboundView0.setTag(null);
    this.rltBack.setTag(null);
    this.rltHome.setTag(null);
    this.txtHome.setTag(null);
    this.txtPayInfo.setTag(null);
    this.txtPayStatus.setTag(null);
    this.txtTitle.setTag(null);
    setRootTag(root);
    // Schedules the first full bind, so the views show the model once a view model is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x40 alone is enough: every mask in executeBindings (0x61, 0x62, 0x64, 0x68, 0x70, 0x60)
        // contains it, so everything is read and written.
        mDirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // There are no child bindings, so pending work means only that some dirty bit is still
        // set.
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
      setViewModel((com.zalroria.cranepark.model.DriveFailViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.zalroria.cranepark.model.DriveFailViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x20 forces every field to be reread from the new model and re-registered, which moves the
      // change listeners onto the new observables.
      mDirtyFlags |= 0x20L;
    }
    // Lets observers of this binding learn that the viewModel variable changed before the rebind
    // runs.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the index passed to updateRegistration in executeBindings, so these cases
    // must keep the same order: 0 backBtnVisibility, 1 mTxtHome, 2 mTxtStatus, 3 mTxtInfo, 4
    // title.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelBackBtnVisibility((androidx.databinding.ObservableInt) object, fieldId);
      case 1 :
        return onChangeViewModelMTxtHome((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 2 :
        return onChangeViewModelMTxtStatus((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 3 :
        return onChangeViewModelMTxtInfo((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 4 :
        return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelBackBtnVisibility(androidx.databinding.ObservableInt ViewModelBackBtnVisibility, int fieldId) {
    // fieldId 0 means the whole observable changed. Returning true asks for a rebind; any other id
    // is ignored and returns false.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelMTxtHome(androidx.databinding.ObservableField<java.lang.String> ViewModelMTxtHome, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelMTxtStatus(androidx.databinding.ObservableField<java.lang.String> ViewModelMTxtStatus, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelMTxtInfo(androidx.databinding.ObservableField<java.lang.String> ViewModelMTxtInfo, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and cleared under the lock, so a change that arrives while binding
      // sets a fresh bit for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.zalroria.cranepark.model.DriveFailViewModel viewModel = mViewModel;
    int viewModelBackBtnVisibilityGet = 0;
    androidx.databinding.ObservableInt viewModelBackBtnVisibility = null;
    java.lang.String viewModelMTxtHomeGet = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelMTxtHome = null;
    java.lang.String viewModelMTxtStatusGet = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelMTxtStatus = null;
    java.lang.String viewModelMTxtInfoGet = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelMTxtInfo = null;
    java.lang.String viewModelTitleGet = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
    BindingCommand viewModelBackOnClickCommand = null;
    BindingCommand viewModelHomeOnClickCommand = null;

    // 0x7f covers all seven bits, so this block is skipped only when nothing at all is dirty.
    if ((dirtyFlags & 0x7fL) != 0) {

        // Example: a backBtnVisibility change sets 0x1. Since 0x1 & 0x61 is non-zero and 0x1 &
        // 0x62 is zero, only the visibility is reread and applied.
        if ((dirtyFlags & 0x61L) != 0) {
                if (viewModel != null) {
                    // read com.zalroria.cranepark.model.DriveFailViewModel.backBtnVisibility
                    viewModelBackBtnVisibility = viewModel.backBtnVisibility;
                }
                // Registering a null observable here drops the listener on the previous one, so an
                // old model stops triggering rebinds.
                updateRegistration(0, viewModelBackBtnVisibility);

                // With no model or observable, the value stays 0, which is View.VISIBLE, so the
                // back button shows.
                if (viewModelBackBtnVisibility != null) {
                    // read com.zalroria.cranepark.model.DriveFailViewModel.backBtnVisibility.get()
                    viewModelBackBtnVisibilityGet = viewModelBackBtnVisibility.get();
                }
        }
        if ((dirtyFlags & 0x62L) != 0) {
                if (viewModel != null) {
                    // read com.zalroria.cranepark.model.DriveFailViewModel.mTxtHome
                    viewModelMTxtHome = viewModel.mTxtHome;
                }
                updateRegistration(1, viewModelMTxtHome);

                if (viewModelMTxtHome != null) {
                    // read com.zalroria.cranepark.model.DriveFailViewModel.mTxtHome.get()
                    viewModelMTxtHomeGet = viewModelMTxtHome.get();
                }
        }
        if ((dirtyFlags & 0x64L) != 0) {
                if (viewModel != null) {
                    // read com.zalroria.cranepark.model.DriveFailViewModel.mTxtStatus
                    viewModelMTxtStatus = viewModel.mTxtStatus;
                }
                updateRegistration(2, viewModelMTxtStatus);

                if (viewModelMTxtStatus != null) {
                    // read com.zalroria.cranepark.model.DriveFailViewModel.mTxtStatus.get()
                    viewModelMTxtStatusGet = viewModelMTxtStatus.get();
                }
        }
        if ((dirtyFlags & 0x68L) != 0) {
                if (viewModel != null) {
                    // read com.zalroria.cranepark.model.DriveFailViewModel.mTxtInfo
                    viewModelMTxtInfo = viewModel.mTxtInfo;
                }
                updateRegistration(3, viewModelMTxtInfo);

                if (viewModelMTxtInfo != null) {
                    // read com.zalroria.cranepark.model.DriveFailViewModel.mTxtInfo.get()
                    viewModelMTxtInfoGet = viewModelMTxtInfo.get();
                }
        }
        if ((dirtyFlags & 0x70L) != 0) {
                if (viewModel != null) {
                    // read com.zalroria.cranepark.model.DriveFailViewModel.title
                    viewModelTitle = viewModel.title;
                }
                updateRegistration(4, viewModelTitle);

                if (viewModelTitle != null) {
                    // read com.zalroria.cranepark.model.DriveFailViewModel.title.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
        }
        // The click commands are plain fields rather than observables, so they are reread only
        // when the model is replaced or everything is invalidated.
        if ((dirtyFlags & 0x60L) != 0) {
            if (viewModel != null) {
                // read com.zalroria.cranepark.model.DriveFailViewModel.backOnClickCommand
                viewModelBackOnClickCommand = viewModel.backOnClickCommand;
                // read com.zalroria.cranepark.model.DriveFailViewModel.homeOnClickCommand
                viewModelHomeOnClickCommand = viewModel.homeOnClickCommand;
            }
        }
    }
    if ((dirtyFlags & 0x60L) != 0) {
        // The click handlers are reattached only when the model is replaced or everything is
        // invalidated, so a command swapped inside the same model is not picked up.
        ViewAdapter.onClickCommand(this.rltBack, viewModelBackOnClickCommand, false);
        ViewAdapter.onClickCommand(this.rltHome, viewModelHomeOnClickCommand, false);
    }
    if ((dirtyFlags & 0x61L) != 0) {
        // The raw int goes straight to setVisibility, so the model must hold VISIBLE, INVISIBLE or
        // GONE.
        this.rltBack.setVisibility(viewModelBackBtnVisibilityGet);
    }
    if ((dirtyFlags & 0x62L) != 0) {
        // String.valueOf turns a null field or missing model into the literal text "null". The
        // same holds for the text views below.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtHome, java.lang.String.valueOf(viewModelMTxtHomeGet));
    }
    if ((dirtyFlags & 0x68L) != 0) {
        // The text updates run in a different order from the bits, but each is guarded by its own
        // mask, so the order does not matter.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtPayInfo, java.lang.String.valueOf(viewModelMTxtInfoGet));
    }
    if ((dirtyFlags & 0x64L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtPayStatus, java.lang.String.valueOf(viewModelMTxtStatusGet));
    }
    if ((dirtyFlags & 0x70L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTitle, java.lang.String.valueOf(viewModelTitleGet));
    }
  }
}
