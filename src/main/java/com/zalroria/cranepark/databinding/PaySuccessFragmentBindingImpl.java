/*
 * Binds a PaySuccessViewModel to the pay-success layout, keeping the layout's views in fields and
 * updating only the views whose source data changed. A 64-bit mask of dirty flags records what
 * changed. setViewModel and change callbacks from five observables on the view model each set a
 * bit and ask for a rebind. executeBindings takes and clears the mask under the object lock. It
 * then re-reads the affected fields, moves the change listeners onto the current observables, and
 * writes the title, status, info and drive texts, the back row's visibility and the drive row's
 * click command. invalidateAll marks everything dirty, so the first pass fills every view.
 */
package com.zalroria.cranepark.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalroria.cranepark.R;
import com.zalroria.cranepark.model.PaySuccessViewModel;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class PaySuccessFragmentBindingImpl extends PaySuccessFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression get fixed slots 7 to 9 in the bindings
        // array. Slot 0 is the root, and slots 1 to 6 are the views with expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 7);
        sViewsWithIds.put(R.id.img_logo, 8);
        sViewsWithIds.put(R.id.img_pay_status, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PaySuccessFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated view tree into a 10-slot array, indexes 0 to 9, which the
        // private constructor then casts into typed view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PaySuccessFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable local fields tracked by the base class, ids 0 to 4 in
        // onFieldChange. The array slots must be passed in the superclass constructor's parameter
        // order, or the casts go to the wrong views.
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags after mapping leaves the bound views with no leftover tag values.
        this.mboundView0.setTag(null);
        this.rltBack.setTag(null);
        this.rltDrive.setTag(null);
        this.txtDrive.setTag(null);
        this.txtPayInfo.setTag(null);
        this.txtPayStatus.setTag(null);
        this.txtTitle.setTag(null);
        setRootTag(root);
        // The constructor ends by marking every flag dirty, so the first executeBindings call
        // writes all bound views even before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, replacing the mask with flag 6 alone. Every mask
                // tested in executeBindings (0x61, 0x62, 0x60, 0x64, 0x68, 0x70) contains 0x40, so
                // this one bit makes every block run.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means at least one view lags behind the view model.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than the view-model one returns false, so the caller can tell that the
        // variable does not belong to this layout.
        boolean variableSet = true;
        // 2 is the id of the "viewModel" variable
        if (2 == variableId) {
            setViewModel((PaySuccessViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable PaySuccessViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 5 (0x20) is also in every per-view mask. A new view model therefore refreshes
            // all six bound views and moves every listener registration to its observables.
            mDirtyFlags |= 0x20L;
        }
        // Tells observers of this binding that its viewModel property changed. The argument is the
        // same id, 2, that setVariable accepts.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0
        // backBtnVisibility, 1 mTxtStatus, 2 mTxtInfo, 3 title, 4 mTxtDrive. Returning true tells
        // the base class that a bit was set and a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBackBtnVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelMTxtStatus((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelMTxtInfo((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelMTxtDrive((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBackBtnVisibility(androidx.databinding.ObservableInt ViewModelBackBtnVisibility, int fieldId) {
        // fieldId 0 is what an ObservableInt or ObservableField reports when its whole value is
        // set. Other ids leave the mask untouched and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    // Only flag 0 is set, so the next pass refreshes rltBack's visibility and
                    // nothing else.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMTxtStatus(androidx.databinding.ObservableField<java.lang.String> ViewModelMTxtStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMTxtInfo(androidx.databinding.ObservableField<java.lang.String> ViewModelMTxtInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMTxtDrive(androidx.databinding.ObservableField<java.lang.String> ViewModelMTxtDrive, int fieldId) {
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
        // The mask is copied and zeroed under the lock. A change that arrives during the pass then
        // sets a fresh bit for the next pass instead of being wiped out when the pass ends.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelBackBtnVisibilityViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableInt viewModelBackBtnVisibility = null;
        java.lang.String viewModelMTxtStatusGet = null;
        com.zalroria.cranepark.model.PaySuccessViewModel viewModel = mViewModel;
        java.lang.String viewModelMTxtInfoGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMTxtStatus = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelHomeOnClickCommand = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMTxtInfo = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMTxtDrive = null;
        java.lang.String viewModelTitleGet = null;
        java.lang.String viewModelMTxtDriveGet = null;

        // 0x7f covers all seven flags. With no bits set, no view-model field is read, and none of
        // the later mask tests can pass either.
        if ((dirtyFlags & 0x7fL) != 0) {


            // This is flag 0, flag 5 or flag 6. For example, if only mTxtStatus changed,
            // dirtyFlags is 0x2. Then 0x2 & 0x61 is 0, and only the 0x62 block and the
            // txtPayStatus write run.
            if ((dirtyFlags & 0x61L) != 0) {
                    // read viewModel != null ? viewModel.backBtnVisibility : null
                    viewModelBackBtnVisibility = (viewModel != null) ? viewModel.backBtnVisibility : null;
                    // Points slot 0's listener at the current observable, which may differ after a
                    // view-model swap. A null observable leaves the slot with no listener.
                    updateRegistration(0, viewModelBackBtnVisibility);


                    if ((dirtyFlags & 0x61L) != 0) {
                        // read ((viewModel != null ? viewModel.backBtnVisibility : null) != null) ? (viewModel != null ? viewModel.backBtnVisibility : null).get() : 0
                        viewModelBackBtnVisibilityViewVISIBLEViewGONE = ((viewModelBackBtnVisibility != null) ? viewModelBackBtnVisibility.get() : 0);
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {


                    // read viewModel != null ? viewModel.mTxtStatus : null
                    viewModelMTxtStatus = (viewModel != null) ? viewModel.mTxtStatus : null;
                    updateRegistration(1, viewModelMTxtStatus);


                    if ((dirtyFlags & 0x62L) != 0) {
                        // read String.valueOf(viewModel.mTxtStatus.get())
                        viewModelMTxtStatusGet = java.lang.String.valueOf((viewModelMTxtStatus != null) ? viewModelMTxtStatus.get() : null);
                    }
            }
            // homeOnClickCommand is read as a plain field, not an observable, so it has no
            // registration slot. It is re-read only when the view model is replaced or everything
            // is invalidated (0x60).
            if ((dirtyFlags & 0x60L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.homeOnClickCommand
                        viewModelHomeOnClickCommand = viewModel.homeOnClickCommand;
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {


                    // read viewModel != null ? viewModel.mTxtInfo : null
                    viewModelMTxtInfo = (viewModel != null) ? viewModel.mTxtInfo : null;
                    updateRegistration(2, viewModelMTxtInfo);


                    if ((dirtyFlags & 0x64L) != 0) {
                        // read String.valueOf(viewModel.mTxtInfo.get())
                        viewModelMTxtInfoGet = java.lang.String.valueOf((viewModelMTxtInfo != null) ? viewModelMTxtInfo.get() : null);
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {


                    // read viewModel != null ? viewModel.title : null
                    viewModelTitle = (viewModel != null) ? viewModel.title : null;
                    updateRegistration(3, viewModelTitle);


                    if ((dirtyFlags & 0x68L) != 0) {
                        // read String.valueOf(viewModel.title.get())
                        viewModelTitleGet = java.lang.String.valueOf((viewModelTitle != null) ? viewModelTitle.get() : null);
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {


                    // read viewModel != null ? viewModel.mTxtDrive : null
                    viewModelMTxtDrive = (viewModel != null) ? viewModel.mTxtDrive : null;
                    updateRegistration(4, viewModelMTxtDrive);


                    if ((dirtyFlags & 0x70L) != 0) {
                        // read String.valueOf(viewModel.mTxtDrive.get())
                        viewModelMTxtDriveGet = java.lang.String.valueOf((viewModelMTxtDrive != null) ? viewModelMTxtDrive.get() : null);
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x61L) != 0) {

            // The int is applied unchanged, so the view model must hold one of View.VISIBLE,
            // View.INVISIBLE or View.GONE.
            this.rltBack.setVisibility(viewModelBackBtnVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // The command reaching rltDrive is null when no view model is set.
            ViewAdapter.onClickCommand(this.rltDrive, viewModelHomeOnClickCommand, false);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // Each text view is written only when its own flag, the view-model flag or the
            // invalidate flag is in this pass's mask.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDrive, viewModelMTxtDriveGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtPayInfo, viewModelMTxtInfoGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtPayStatus, viewModelMTxtStatusGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTitle, viewModelTitleGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.backBtnVisibility
        flag 1 (0x2L): viewModel.mTxtStatus
        flag 2 (0x4L): viewModel.mTxtInfo
        flag 3 (0x8L): viewModel.title
        flag 4 (0x10L): viewModel.mTxtDrive
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
