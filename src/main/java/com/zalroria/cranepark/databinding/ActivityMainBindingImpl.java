/*
 * Concrete binding for activity_main: a static table gives four view ids fixed slots, mapBindings
 * fills a five-slot array with the root in slot 0, and the constructor hands those slots to the
 * base class in its parameter order. Dirty flags track pending work, but executeBindings only
 * clears them, so no view is written from the view model.
 */
package com.zalroria.cranepark.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalroria.cranepark.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot numbers here must match the bindings[] indexes the private constructor casts, e.g.
        // giv_pic at 2 becomes givPic and rlt_bg_gif at 1 becomes rltBgGif.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlt_bg_gif, 1);
        sViewsWithIds.put(R.id.giv_pic, 2);
        sViewsWithIds.put(R.id.txt_gif_msg, 3);
        sViewsWithIds.put(R.id.rlt_state_view, 4);
    }

    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (pl.droidsonroids.gif.GifImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the root's own tag before setRootTag marks the root so the binding can later be
        // found from its view.
        this.basicLayout.setTag(null);
        // rootTag
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value 2 replaces the all-ones start value from the field initializer;
                // requestRebind then schedules executeBindings.
                mDirtyFlags = 2L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2: view model variable id
        if (2 == variableId) {
            setViewModel((com.zalroria.cranepark.model.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.zalroria.cranepark.model.MainViewModel ViewModel) {
        // Only stores the reference; it sets no dirty flag and requests no rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags makes hasPendingBindings return false until invalidateAll runs
            // again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
