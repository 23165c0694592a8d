/*
 * Binds the payment list screen's views to a PaymentListViewModel through Android data binding.
 * The constructor maps the inflated layout into view fields and schedules a full bind.
 * setViewModel and change callbacks from the view model's three observables set bits in
 * mDirtyFlags under the object's lock and request a rebind. executeBindings later takes and clears
 * those bits, reads only the view model values whose bits are set, re-registers listeners on the
 * observables, and pushes text, visibility and click commands into the views.
 */
package com.zalroria.cranepark.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalroria.cranepark.R;

public class PaymentListFragmentBindingImpl extends PaymentListFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expressions are mapped to their slots in the bindings
        // array: the title bar at 6 and the list at 7, which is why the array has 8 slots (0 to
        // 7).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 6);
        sViewsWithIds.put(R.id.rv_pay_methods_list, 7);
    }

    public PaymentListFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills an 8-slot array, placing tagged views by their
        // layout index and id-only views by the sViewsWithIds slots; sIncludes is null because the
        // layout has no included bindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PaymentListFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observables this binding can listen to, matching local ids 0 to 2
        // used by updateRegistration and onFieldChange; the casts follow slot order, so
        // bindings[7] is the RecyclerView and bindings[2] the title text.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the binding tags that mapBindings read to place these views; the root instead
        // receives the binding's own tag through setRootTag.
        this.lytBasic.setTag(null);
        this.rltAdd.setTag(null);
        this.rltBack.setTag(null);
        this.rltLess.setTag(null);
        this.txtPrice.setTag(null);
        this.txtTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces every pending bit with bit 5 (0x20), which each mask in executeBindings
        // includes, so the next pass refreshes every bound view.
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
        // Variable id 1 is the adapter and 2 the view model; any other id returns false so the
        // caller learns this layout has no such variable.
        if (1 == variableId) {
            setAdapter((me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) variable);
        }
        else if (2 == variableId) {
            setViewModel((com.zalroria.cranepark.model.PaymentListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter Adapter) {
        this.mAdapter = Adapter;
    }
    @Override
    public void setViewModel(@Nullable com.zalroria.cranepark.model.PaymentListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        // Bit 4 (0x10) is part of every mask in executeBindings, so a new view model re-reads all
        // values and moves all listeners; notifyPropertyChanged uses the same id 2 as setVariable.
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 backBtnVisibility, 1 payPrice, 2
        // title; other slots return false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBackBtnVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelPayPrice((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBackBtnVisibility(androidx.databinding.ObservableInt ViewModelBackBtnVisibility, int fieldId) {
        // Only fieldId 0, the id a whole-value change carries, marks bit 0; returning true makes
        // the base class request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPayPrice(androidx.databinding.ObservableField<java.lang.String> ViewModelPayPrice, int fieldId) {
        // Same rule as above, marking bit 1 so only the price text is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        // Same rule, marking bit 2 so only the title text is refreshed.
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
        // Flags are copied and cleared under the lock, so a change arriving while views are
        // updated sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModelPayPrice
        androidx.databinding.ObservableField<java.lang.String> viewModelPayPrice = null;
        // String.valueOf(viewModel.payPrice.get())
        java.lang.String viewModelPayPriviewModelPayPrice0 = null;
        // viewModel
        com.zalroria.cranepark.model.PaymentListViewModel viewModel = mViewModel;
        // viewModel.lessOnClickCommand
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelLessOnClickCommand = null;
        // viewModel.backOnClickCommand
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelBackOnClickCommand = null;
        // viewModel.title
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        // viewModel.addOnClickCommand
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelAddOnClickCommand = null;
        // viewModel.backBtnVisibility.get()
        int viewModelBackBtnVisibilityGet = 0;
        // viewModel.title.get()
        java.lang.String viewModelTitleGet = null;
        // viewModel.payPrice.get()
        java.lang.String viewModelPayPriceGet = null;
        // viewModel.backBtnVisibility
        androidx.databinding.ObservableInt viewModelBackBtnVisibility1 = null;

        // 0x37 covers all five flag bits. Example: a payPrice change alone leaves 0x2, so only the
        // 0x32 blocks run and txtPrice is the only view touched.
        if ((dirtyFlags & 0x37L) != 0) {



                // Runs for a backBtnVisibility change, a new view model or full invalidation; with
                // a null view model the value stays 0, which as a visibility is View.VISIBLE.
                if ((dirtyFlags & 0x31L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.backBtnVisibility
                            viewModelBackBtnVisibility1 = viewModel.backBtnVisibility;
                        }
                        // Re-registers slot 0 on the current observable, moving the listener off
                        // any earlier view model's field; a null argument drops the listener.
                        updateRegistration(0, viewModelBackBtnVisibility1);


                        if (viewModelBackBtnVisibility1 != null) {
                            // read viewModel.backBtnVisibility.get()
                            viewModelBackBtnVisibilityGet = viewModelBackBtnVisibility1.get();
                        }
                }
                // The commands are plain fields, not observables, so they are re-read only when
                // the view model is replaced or everything is invalidated.
                if ((dirtyFlags & 0x30L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.lessOnClickCommand
                            viewModelLessOnClickCommand = viewModel.lessOnClickCommand;
                            // read viewModel.backOnClickCommand
                            viewModelBackOnClickCommand = viewModel.backOnClickCommand;
                            // read viewModel.addOnClickCommand
                            viewModelAddOnClickCommand = viewModel.addOnClickCommand;
                        }
                }
                if ((dirtyFlags & 0x32L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.payPrice
                            viewModelPayPrice = viewModel.payPrice;
                        }
                        updateRegistration(1, viewModelPayPrice);


                        // If the view model, payPrice or its value is null, String.valueOf yields
                        // the text "null", which txtPrice then shows.
                        if (viewModelPayPrice != null) {
                            // read viewModel.payPrice.get()
                            viewModelPayPriceGet = viewModelPayPrice.get();
                        }


                        // read java.lang.String.valueOf(viewModel.payPrice.get())
                        viewModelPayPriviewModelPayPrice0 = java.lang.String.valueOf(viewModelPayPriceGet);
                }
                if ((dirtyFlags & 0x34L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.title
                            viewModelTitle = viewModel.title;
                        }
                        updateRegistration(2, viewModelTitle);


                        // The same null handling applies, so a missing view model or title shows
                        // "null" in txtTitle.
                        if (viewModelTitle != null) {
                            // read viewModel.title.get()
                            viewModelTitleGet = viewModelTitle.get();
                        }


                        // read java.lang.String.valueOf(viewModel.title.get())
                        viewModelTitleGet = java.lang.String.valueOf(viewModelTitleGet);
                }
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // All three commands are rebound together because they come from the same view model
            // read; the boolean is true for add and less and false for back.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rltAdd, viewModelAddOnClickCommand, true);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rltBack, viewModelBackOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rltLess, viewModelLessOnClickCommand, true);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The raw int from backBtnVisibility goes straight to setVisibility, so it must hold
            // View.VISIBLE, INVISIBLE or GONE.
            this.rltBack.setVisibility(viewModelBackBtnVisibilityGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtPrice, viewModelPayPriviewModelPayPrice0);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTitle, viewModelTitleGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.backBtnVisibility
        flag 1 (0x2L): viewModel.payPrice
        flag 2 (0x4L): viewModel.title
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): invalidate all
    flag mapping end*/
}
