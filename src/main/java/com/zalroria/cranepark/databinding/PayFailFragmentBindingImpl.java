/*
 * Implements the pay_fail_fragment binding. It maps the inflated views, watches six observable
 * fields of the view model and copies their values into the title, status, info, home and retry
 * texts and into the back button's visibility. It also wires three click commands. Each input owns
 * one bit in mDirtyFlags: field callbacks and setViewModel only set bits and request a rebind, and
 * executeBindings later snapshots the bits and updates only the views whose masks overlap them.
 * For each observable, the local field index passed to updateRegistration must match its case
 * number in onFieldChange.
 */
package com.zalroria.cranepark.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalroria.cranepark.R;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class PayFailFragmentBindingImpl extends PayFailFragmentBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(R.id.title_bar, 9);
    sViewsWithIds.put(R.id.img_pay_status, 10);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  /**
   * An id-less layout whose click runs tryOnClickCommand.
   */
  @NonNull
  private final android.widget.RelativeLayout mboundView7;
  /**
   * An id-less text view filled from mTxtTry.
   */
  @NonNull
  private final android.widget.TextView mboundView8;

  /**
   * Bits: 0x1 backBtnVisibility, 0x2 mTxtHome, 0x4 mTxtStatus, 0x8 mTxtInfo, 0x10 mTxtTry, 0x20
   * title, 0x40 a new view model, 0x80 a full refresh. invalidateAll in the constructor overwrites
   * the starting value of -1.
   */
  private long mDirtyFlags = -1L;
  public PayFailFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The array has eleven slots: nine tagged views and two views found by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private PayFailFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Six local fields, one for each observable that executeBindings registers under indices 0 to
    // 5.
    super(bindingComponent, root, 6
        , (android.widget.ImageView) bindings[10]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.RelativeLayout) bindings[5]
        , (android.widget.RelativeLayout) bindings[9]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    // The root and the two id-less views get private fields here because the base class has no
    // handle for them.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView7 = (android.widget.RelativeLayout) bindings[7];
    this.mboundView7.setTag(null);
    this.mboundView8 = (android.widget.TextView) bindings[8];
    this.mboundView8.setTag(null);
    // Binding tags are cleared once mapping has used them.
    this.rltBack.setTag(null);
    this.rltHome.setTag(null);
    this.txtHome.setTag(null);
    this.txtPayInfo.setTag(null);
    this.txtPayStatus.setTag(null);
    this.txtTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only the full-refresh bit. Every mask tested in executeBindings includes 0x80, so
        // every view is rebound.
        mDirtyFlags = 0x80L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // A non-zero value means at least one input is still waiting for executeBindings.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Id 2 is the only variable this layout accepts; any other id returns false.
    boolean variableSet = true;
    // 2 is the id of the viewModel variable
    if (2 == variableId) {
      setViewModel((com.zalroria.cranepark.model.PayFailViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.zalroria.cranepark.model.PayFailViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x40 is part of every mask tested in executeBindings, so a new model rereads all six
      // fields and all three commands.
      mDirtyFlags |= 0x40L;
    }
    // Lets observers of the binding react to the viewModel property itself.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The case number is the local field index given to updateRegistration, so case 2 always means
    // mTxtStatus.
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
        return onChangeViewModelMTxtTry((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 5 :
        return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelBackBtnVisibility(androidx.databinding.ObservableInt ViewModelBackBtnVisibility, int fieldId) {
    // Only field id 0 is acted on. Each of the six handlers follows this rule and sets its own
    // bit.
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
  private boolean onChangeViewModelMTxtTry(androidx.databinding.ObservableField<java.lang.String> ViewModelMTxtTry, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the bits under the lock keeps a change that lands mid-pass from being
      // wiped unseen: it sets a new bit and schedules another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // These defaults, 0 and null, are what the views receive when the model or a field is missing.
    // Visibility 0 equals View.VISIBLE.
    int viewModelBackBtnVisibilityGet = 0;
    java.lang.String viewModelMTxtHomeGet = null;
    java.lang.String viewModelMTxtStatusGet = null;
    java.lang.String viewModelMTxtInfoGet = null;
    java.lang.String viewModelMTxtTryGet = null;
    com.zalroria.cranepark.model.PayFailViewModel viewModel = mViewModel;
    java.lang.String viewModelTitleGet = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelMTxtHome = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelMTxtStatus = null;
    androidx.databinding.ObservableInt viewModelBackBtnVisibility = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelMTxtInfo = null;
    BindingCommand viewModelBackOnClickCommand = null;
    BindingCommand viewModelTryOnClickCommand = null;
    BindingCommand viewModelHomeOnClickCommand = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelMTxtTry = null;

    // 0xff covers all eight bits, so any pending change enters this block.
    if ((dirtyFlags & 0xffL) != 0) {


        // Example: after backBtnVisibility.set(View.GONE) the callback sets 0x1. Since 0x1 & 0xc1
        // is non-zero and every other mask gives 0, only this read and the setVisibility call
        // below run.
        if ((dirtyFlags & 0xc1L) != 0) {
                if (viewModel != null) {
                    // read com.zalroria.cranepark.model.PayFailViewModel.backBtnVisibility
                    viewModelBackBtnVisibility = viewModel.backBtnVisibility;
                }
                // Each pass re-registers on the model's current observable. Passing null removes
                // the old listener.
                updateRegistration(0, viewModelBackBtnVisibility);


                if (viewModelBackBtnVisibility != null) {
                    // read com.zalroria.cranepark.model.PayFailViewModel.backBtnVisibility.get()
                    viewModelBackBtnVisibilityGet = viewModelBackBtnVisibility.get();
                }
        }
        // The commands are plain fields rather than observables, so they are reread only for a new
        // model or a full refresh.
        if ((dirtyFlags & 0xc0L) != 0) {
            if (viewModel != null) {
                // read com.zalroria.cranepark.model.PayFailViewModel.backOnClickCommand
                viewModelBackOnClickCommand = viewModel.backOnClickCommand;
                // read com.zalroria.cranepark.model.PayFailViewModel.tryOnClickCommand
                viewModelTryOnClickCommand = viewModel.tryOnClickCommand;
                // read com.zalroria.cranepark.model.PayFailViewModel.homeOnClickCommand
                viewModelHomeOnClickCommand = viewModel.homeOnClickCommand;
            }
        }
        if ((dirtyFlags & 0xc2L) != 0) {


                if (viewModel != null) {
                    // read com.zalroria.cranepark.model.PayFailViewModel.mTxtHome
                    viewModelMTxtHome = viewModel.mTxtHome;
                }
                updateRegistration(1, viewModelMTxtHome);


                if (viewModelMTxtHome != null) {
                    // read com.zalroria.cranepark.model.PayFailViewModel.mTxtHome.get()
                    viewModelMTxtHomeGet = viewModelMTxtHome.get();
                }
        }
        // Example: mTxtStatus.set on its own gives dirtyFlags 0x4. 0x4 & 0xc4 is non-zero, so only
        // the status text is read here and later only txtPayStatus is updated.
        if ((dirtyFlags & 0xc4L) != 0) {


                if (viewModel != null) {
                    // read com.zalroria.cranepark.model.PayFailViewModel.mTxtStatus
                    viewModelMTxtStatus = viewModel.mTxtStatus;
                }
                updateRegistration(2, viewModelMTxtStatus);


                if (viewModelMTxtStatus != null) {
                    // read com.zalroria.cranepark.model.PayFailViewModel.mTxtStatus.get()
                    viewModelMTxtStatusGet = viewModelMTxtStatus.get();
                }
        }
        if ((dirtyFlags & 0xc8L) != 0) {


                if (viewModel != null) {
                    // read com.zalroria.cranepark.model.PayFailViewModel.mTxtInfo
                    viewModelMTxtInfo = viewModel.mTxtInfo;
                }
                updateRegistration(3, viewModelMTxtInfo);


                if (viewModelMTxtInfo != null) {
                    // read com.zalroria.cranepark.model.PayFailViewModel.mTxtInfo.get()
                    viewModelMTxtInfoGet = viewModelMTxtInfo.get();
                }
        }
        if ((dirtyFlags & 0xd0L) != 0) {


                if (viewModel != null) {
                    // read com.zalroria.cranepark.model.PayFailViewModel.mTxtTry
                    viewModelMTxtTry = viewModel.mTxtTry;
                }
                updateRegistration(4, viewModelMTxtTry);


                if (viewModelMTxtTry != null) {
                    // read com.zalroria.cranepark.model.PayFailViewModel.mTxtTry.get()
                    viewModelMTxtTryGet = viewModelMTxtTry.get();
                }
        }
        if ((dirtyFlags & 0xe0L) != 0) {


                if (viewModel != null) {
                    // read com.zalroria.cranepark.model.PayFailViewModel.title
                    viewModelTitle = viewModel.title;
                }
                updateRegistration(5, viewModelTitle);


                if (viewModelTitle != null) {
                    // read com.zalroria.cranepark.model.PayFailViewModel.title.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
        }
    }
    // All three click handlers are rebound together because one pair of bits guards all three
    // reads.
    if ((dirtyFlags & 0xc0L) != 0) {
        ViewAdapter.onClickCommand(this.mboundView7, viewModelTryOnClickCommand, false);
        ViewAdapter.onClickCommand(this.rltBack, viewModelBackOnClickCommand, false);
        ViewAdapter.onClickCommand(this.rltHome, viewModelHomeOnClickCommand, false);
    }
    if ((dirtyFlags & 0xd0L) != 0) {
        // The retry text follows bit 0x10 from mTxtTry, plus a new model or a full refresh.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, java.lang.String.valueOf(viewModelMTxtTryGet));
    }
    if ((dirtyFlags & 0xc1L) != 0) {
        // The int is passed as it is, so the model must hold a View visibility constant.
        this.rltBack.setVisibility(viewModelBackBtnVisibilityGet);
    }
    if ((dirtyFlags & 0xc2L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtHome, java.lang.String.valueOf(viewModelMTxtHomeGet));
    }
    if ((dirtyFlags & 0xc8L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtPayInfo, java.lang.String.valueOf(viewModelMTxtInfoGet));
    }
    if ((dirtyFlags & 0xc4L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtPayStatus, java.lang.String.valueOf(viewModelMTxtStatusGet));
    }
    if ((dirtyFlags & 0xe0L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTitle, java.lang.String.valueOf(viewModelTitleGet));
    }
  }
}
