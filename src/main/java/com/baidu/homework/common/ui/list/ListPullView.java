package com.baidu.homework.common.ui.list;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.baidu.homework.common.ui.list.core.ListStateController.ListState;
import com.dradenor.parent.R;

/**
 * A list with pull-down refresh and load-more at its end. The caller loads a page when told
 * through its update listener (false: the first page again, true: the next page) and reports the
 * outcome with refresh(isEmpty, hasError, hasMore); the pull view then shows the list, the empty,
 * error or no-network view, or the footer (loading more, load failed, no more).
 */
public class ListPullView extends PullStateLayout<ListPullView.DataStatus> implements AbsListView.OnScrollListener {

    /** Told to load the first page (false) or the next page (true). */
    public interface OnListUpdateListener {
        void onUpdate(boolean isLoadMore);
    }

    /** The update listener under its other names. */
    public interface UpdateListener extends OnListUpdateListener {
    }

    public interface b_2 extends OnListUpdateListener {
    }

    /** What the list shows after a load. */
    public enum DataStatus {
        /** More pages to load. */
        LIST_HAS_MORE,
        /** All loaded in one page: no footer. */
        LIST_NO_MORE,
        /** All loaded over several pages: the footer says there is no more. */
        LIST_NO_MORE_NO_MESSAGE,
        /** Loading the next page failed: the footer offers a retry. */
        LIST_LOAD_MORE_ERROR,
        /** Nothing to show. */
        NO_LIST,
        /** The first page failed. */
        NO_LIST_ERROR,
        /** The first page failed with no network. */
        NO_LIST_NO_NETWORK
    }

    protected final SecureListView mListView;
    private AbsListView.OnScrollListener scrollListener;

    public ListPullView(Context context) {
        this(context, null);
    }

    public ListPullView(Context context, AttributeSet attrs) {
        super(context, attrs, DataStatus.class);
        mListView = new SecureListView(context);
        mListView.setId(android.R.id.list);
        mListView.setOnScrollListener(this);
        mListView.addFooterView(mFooterLayout, null, false);
        setContent(mListView);
    }

    public ListView getListView() {
        return mListView;
    }

    public void setOnUpdateListener(OnListUpdateListener listener) {
        setPageListener(listener == null ? null : listener::onUpdate);
    }

    /** A second scroll listener of the list, told after the pull view. */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        this.scrollListener = listener;
    }

    /** Sets the page size and shows the list at once, without a loading view. */
    public void prepareNoLoad(int pageSize) {
        prepareLoad(pageSize, false, false, canPullDown);
        getLayoutSwitchViewUtil().showView(ListState.MAIN_VIEW);
    }

    @Override
    boolean severalPagesLoaded(int pagesLoaded) {
        int loadedItems = mListView.getAdapter() == null ? 0 : mListView.getAdapter().getCount() - mListView.getHeaderViewsCount() - mListView.getFooterViewsCount();
        return pageSize > 0 && loadedItems > pageSize;
    }

    /** The stock empty view below the headers: text, icon (0 keeps the layout's) and top padding (negative keeps the layout's). */
    public void addEmptyViewHasHeader(String text, int emptyIcon, int topPadding) {
        addStockEmptyView(text, emptyIcon, topPadding);
    }

    /** The view shown when the list is empty. */
    public void setEmptyView(View view) {
        setViewForType(ListState.EMPTY_VIEW, view);
    }

    /** The footer text once everything is loaded. */
    public void setFootViewNoMoreHint(String hint) {
        this.mFootViewNoMoreHint = hint;
    }

    /** Colour of the footer text, as "#rrggbb". */
    public void setFooterMoreViewTextColor(String color) {
        try {
            mFooterMoreView.setTextColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            mFooterMoreView.setTextColor(FOOTER_MORE_COLOR);
        }
    }

    /** A footer of the list above the pull view's own footer. */
    public void addFooterView(View view) {
        mListView.removeFooterView(mFooterLayout);
        mListView.addFooterView(view);
        mListView.addFooterView(mFooterLayout, null, false);
    }

    /** Lets the content take horizontal swipes: a mostly horizontal move never starts a pull. */
    public void setCanContentSwipeHorizontal(boolean canContentSwipeHorizontal) {
        this.canContentSwipeHorizontal = canContentSwipeHorizontal;
    }

    /** Stops listening: no more updates are asked for. */
    public void close() {
        setPageListener(null);
        scrollListener = null;
        loading = false;
        pulling = false;
        mListView.setTranslationY(0);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (hasMore && !loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadMore();
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    boolean contentAtTop() {
        if (mListView.getChildCount() == 0) {
            return true;
        }
        return mListView.getFirstVisiblePosition() == 0 && mListView.getChildAt(0).getTop() >= mListView.getPaddingTop();
    }
}
