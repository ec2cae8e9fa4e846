package com.baidu.homework.common.ui.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;


/**
 * ListPullView's counterpart over a RecyclerView: pull-down refresh, load-more at the end, and the
 * empty, error and no-network views. The caller loads a page when told through its update
 * listener (false: the first page again, true: the next page) and reports the outcome with
 * refresh(isEmpty, hasError, hasMore).
 */
public class RecyclerPullView extends PullStateLayout<RecyclerPullView.DataStatus> {

    /** Told to load the first page (false) or the next page (true). */
    public interface OnUpdateListener {
        void onUpdate(boolean isLoadMore);
    }

    /** The update listener under its other name. */
    public interface OnLoadListener extends OnUpdateListener {
    }

    /** What the list shows after a load. */
    public enum DataStatus {
        LIST_HAS_MORE, LIST_NO_MORE, LIST_NO_MORE_NO_MESSAGE, LIST_LOAD_MORE_ERROR, NO_LIST, NO_LIST_ERROR, NO_LIST_NO_NETWORK
    }

    protected final CustomRecyclerView mRecyclerView;

    public RecyclerPullView(Context context) {
        this(context, null);
    }

    public RecyclerPullView(Context context, AttributeSet attrs) {
        super(context, attrs, DataStatus.class);
        mRecyclerView = new CustomRecyclerView(context);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && hasMore && !loading && !recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
        mFooterLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRecyclerView.addFooterView(mFooterLayout);
        setContent(mRecyclerView);
    }

    public CustomRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setOnUpdateListener(OnUpdateListener listener) {
        setPageListener(listener == null ? null : listener::onUpdate);
    }

    @Override
    boolean severalPagesLoaded(int pagesLoaded) {
        return pagesLoaded > 1;
    }

    /** The stock empty view below the headers with the icon (0 keeps the layout's) and top padding (negative keeps the layout's). */
    public void addEmptyViewHasHeader(int emptyIcon, int topPadding) {
        addStockEmptyView(null, emptyIcon, topPadding);
    }

    @Override
    boolean contentAtTop() {
        return !mRecyclerView.canScrollVertically(-1);
    }
}
