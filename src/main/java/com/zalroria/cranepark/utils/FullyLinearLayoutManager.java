package com.zalroria.cranepark.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

    /**
     * Lays out every row, not just a screenful, so the list measures its full height and the
     * scrolling parent can show all of it.
     */
    @Override
    protected void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
        extraLayoutSpace[0] = 0;
        extraLayoutSpace[1] = Integer.MAX_VALUE / 4;
    }
}
