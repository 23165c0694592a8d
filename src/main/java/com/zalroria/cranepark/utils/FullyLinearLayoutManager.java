package com.zalroria.cranepark.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager whose vertical scrolling can be switched off, for lists inside a
 * scrolling parent.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    private boolean canScrollVertically = true;

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    public void setCanScrollVertically(boolean canScrollVertically) {
        this.canScrollVertically = canScrollVertically;
    }

    @Override
    public boolean canScrollVertically() {
        return canScrollVertically && super.canScrollVertically();
    }
}
