/* Stand-in for SmartRefreshLayout 1.x: a FrameLayout around its content. When load-more is enabled and no load is
 * pending, it calls onLoadMore(this) once the content is scrolled down to its end (it cannot scroll further down), or
 * on an upward drag over the layout while the content cannot scroll further down (a page that fits the screen);
 * finishLoadMore ends that load. Pull-to-refresh is not drawn; setEnableRefresh is taken and ignored. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private boolean enableLoadMore = true;
    private boolean loading;
    private float downY = Float.NaN;
    private OnLoadMoreListener loadMoreListener;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > oldScrollY && !v.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    /** An upward drag of more than the touch slop, with content that cannot scroll down, loads more once per drag. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && downY - event.getY() > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                && getChildCount() > 0 && !getChildAt(0).canScrollVertically(1)) {
            downY = Float.NaN;
            loadMore();
        }
        return super.dispatchTouchEvent(event);
    }

    private void loadMore() {
        if (enableLoadMore && !loading && loadMoreListener != null) {
            loading = true;
            loadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        loading = false;
        return this;
    }
}
