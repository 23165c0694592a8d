/*
 * Binds a PaymentHistoryViewModel to the payment history layout in both directions. The view
 * model's title and strDate observables are written into txtTitle and txtDate. Text watchers on
 * those two views call inverse listeners that copy edited text back into the same observables. The
 * back and date rows receive the view model's click commands. As in the other binding, a four-bit
 * dirty mask decides which views executeBindings touches, and the mask is read and cleared under
 * the object lock.
 */
package com.zalroria.cranepark.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalroria.cranepark.R;
import com.zalroria.cranepark.model.PaymentHistoryViewModel;

import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class PaymentHistoryFragmentBindingImpl extends PaymentHistoryFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with an id but no binding expression get slots 5 to 8. Slot 0 is the root, and
        // slots 1 to 4 are the views with expressions.
        sViewsWithIds.put(R.id.rlt_calendar, 5);
        sViewsWithIds.put(R.id.smart_refresh, 6);
        sViewsWithIds.put(R.id.history_scrollview, 7);
        sViewsWithIds.put(R.id.recy_history_list, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener txtDateandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs from txtDate's text watcher. It reads the view's current text and stores it in
        // viewModel.strDate. Nothing is stored when the view model or its strDate field is null,
        // so edits made before a view model is bound are not kept.
        @Override
        public void onChange() {
            // Inverse of viewModel.strDate.get()
            //         is viewModel.strDate.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(txtDate);
            // localize variables for thread safety
            // viewModel.strDate
            androidx.databinding.ObservableField<java.lang.String> viewModelStrDate = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.zalroria.cranepark.model.PaymentHistoryViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelStrDate = viewModel.strDate;

                boolean viewModelStrDateJavaLangObjectNull = false;
                viewModelStrDateJavaLangObjectNull = (viewModelStrDate) != (null);
                if (viewModelStrDateJavaLangObjectNull) {




                    viewModelStrDate.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Mirrors the txtDate listener for txtTitle: the current text goes into viewModel.title, and
     * the write is skipped when the view model or the field is null.
     */
    private androidx.databinding.InverseBindingListener txtTitleandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.title.get()
            //         is viewModel.title.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(txtTitle);
            // localize variables for thread safety
            // viewModel.title
            androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
            // viewModel.title != null
            boolean viewModelTitleJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.zalroria.cranepark.model.PaymentHistoryViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelTitle = viewModel.title;

                viewModelTitleJavaLangObjectNull = (viewModelTitle) != (null);
                if (viewModelTitleJavaLangObjectNull) {




                    viewModelTitle.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public PaymentHistoryFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 9 slots, indexes 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PaymentHistoryFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable local fields are tracked: strDate in slot 0 and title in slot 1.
        super(bindingComponent, root, 2
            , (android.widget.ScrollView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rltBack.setTag(null);
        this.rltDate.setTag(null);
        this.txtDate.setTag(null);
        this.txtTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 3 (0x8) is in every mask tested in executeBindings (0xc, 0xd, 0xe, 0x8). It
                // is also the only bit that installs the text watchers, and nothing but
                // invalidateAll sets it.
                mDirtyFlags = 0x8L;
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
        // 2 is the id of the "viewModel" variable
        if (2 == variableId) {
            setViewModel((PaymentHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable PaymentHistoryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in the 0xc, 0xd and 0xe masks but not the 0x8 test, so a new view model does
            // not reinstall the watchers. The inverse listeners read mViewModel each time they
            // fire.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is strDate and 1 is title. A
        // true result means a dirty bit was set.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStrDate((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelStrDate(androidx.databinding.ObservableField<java.lang.String> ViewModelStrDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot is taken under the same lock used by the change callbacks, so a bit set
        // after this point survives for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMStrDateGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelStrDate = null;
        java.lang.String viewModelMTitleInfoTxtGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelBackOnClickCommand = null;
        com.zalroria.cranepark.model.PaymentHistoryViewModel viewModel = mViewModel;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelDateOnClickCommand = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Both commands are plain fields with no registration. They are refreshed only when
            // the view model is replaced or on a full invalidate (0xc).
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.backOnClickCommand
                        viewModelBackOnClickCommand = viewModel.backOnClickCommand;
                        // read viewModel.dateOnClickCommand
                        viewModelDateOnClickCommand = viewModel.dateOnClickCommand;
                    }
            }
            if ((dirtyFlags & 0xdL) != 0) {


                    // read viewModel != null ? viewModel.strDate : null
                    viewModelStrDate = (viewModel != null) ? viewModel.strDate : null;
                    updateRegistration(0, viewModelStrDate);


                    if ((dirtyFlags & 0xdL) != 0) {
                        // read ((viewModel != null ? viewModel.strDate : null) != null) ? (viewModel != null ? viewModel.strDate : null).get() : null
                        viewModelMStrDateGet = ((viewModelStrDate != null) ? viewModelStrDate.get() : null);
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {


                    // read viewModel != null ? viewModel.title : null
                    viewModelTitle = (viewModel != null) ? viewModel.title : null;
                    updateRegistration(1, viewModelTitle);


                    if ((dirtyFlags & 0xeL) != 0) {
                        // read ((viewModel != null ? viewModel.title : null) != null) ? (viewModel != null ? viewModel.title : null).get() : null
                        viewModelMTitleInfoTxtGet = ((viewModelTitle != null) ? viewModelTitle.get() : null);
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

            ViewAdapter.onClickCommand(this.rltBack, viewModelBackOnClickCommand, false);
            ViewAdapter.onClickCommand(this.rltDate, viewModelDateOnClickCommand, false);
        }
        // On the first pass this write runs before the 0x8 block installs the watchers. The
        // initial text therefore does not trigger the inverse listener.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDate, viewModelMStrDateGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Only the inverse listener is supplied, so the watcher does nothing beyond reporting
            // each text change to txtDateandroidTextAttrChanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.txtDate, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, txtDateandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.txtTitle, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, txtTitleandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The title is refreshed on flag 1, a new view model or a full invalidate. Its text
            // comes from viewModel.title.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTitle, viewModelMTitleInfoTxtGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.strDate
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
