package com.baidu.homework.common.ui.list;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.homework.common.ui.list.core.ListStateController.ListState;
import com.baidu.homework.common.ui.list.core.a_2;
import com.dradenor.parent.R;

/**
 * A list with pull-down refresh and load-more at its end. The caller loads a page when told
 * through its update listener (false: the first page again, true: the next page) and reports the
 * outcome with refresh(isEmpty, hasError, hasMore); the pull view then shows the list, the empty,
 * error or no-network view, or the footer (loading more, load failed, no more).
 */
public class ListPullView extends FrameLayout implements AbsListView.OnScrollListener {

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

    private static final int FOOTER_MORE_COLOR = 0xFF999999;

    protected final SecureListView mListView;
    protected final LinearLayout mFooterLayout;
    protected final TextView mFooterMoreView;
    protected final LinearLayout mFooterEmptyLayout;
    protected String mFootViewNoMoreHint;
    /** Starts the first page again; set on the empty, error and no-network views. */
    protected View.OnClickListener onClickListener;

    private final a_2 layoutSwitchViewUtil;
    private OnListUpdateListener updateListener;
    private AbsListView.OnScrollListener scrollListener;
    private int pageSize;
    private int loadedItems;
    private boolean loading;
    private boolean hasMore;
    private boolean canPullDown = true;
    private boolean canContentSwipeHorizontal;
    private boolean hasHeaderEmptyView;
    private int stanceBgRes;
    private final int touchSlop;
    private final int pullThreshold;
    private float downX;
    private float downY;
    private boolean pulling;

    public ListPullView(Context context) {
        this(context, null);
    }

    public ListPullView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullThreshold = (int) (64 * context.getResources().getDisplayMetrics().density);

        mListView = new SecureListView(context);
        mListView.setId(android.R.id.list);
        mListView.setOnScrollListener(this);
        addView(mListView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mFooterLayout = new LinearLayout(context);
        mFooterLayout.setOrientation(LinearLayout.VERTICAL);
        mFooterMoreView = new TextView(context);
        mFooterMoreView.setGravity(Gravity.CENTER);
        mFooterMoreView.setTextColor(FOOTER_MORE_COLOR);
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        mFooterMoreView.setPadding(0, padding, 0, padding);
        mFooterMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasMore || getDataStatus() == DataStatus.LIST_LOAD_MORE_ERROR) {
                    loadMore();
                }
            }
        });
        mFooterLayout.addView(mFooterMoreView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mFooterEmptyLayout = new LinearLayout(context);
        mFooterEmptyLayout.setOrientation(LinearLayout.VERTICAL);
        mFooterEmptyLayout.setVisibility(View.GONE);
        mFooterLayout.addView(mFooterEmptyLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mFooterLayout.setVisibility(View.GONE);
        mListView.addFooterView(mFooterLayout, null, false);

        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutSwitchViewUtil.showView(ListState.LOADING_VIEW);
                refreshFirstPage();
            }
        };
        layoutSwitchViewUtil = new a_2(context, mListView, onClickListener);
    }

    private DataStatus dataStatus;

    public ListView getListView() {
        return mListView;
    }

    public a_2 getLayoutSwitchViewUtil() {
        return layoutSwitchViewUtil;
    }

    public void setOnUpdateListener(OnListUpdateListener listener) {
        this.updateListener = listener;
    }

    /** A second scroll listener of the list, told after the pull view. */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        this.scrollListener = listener;
    }

    /** Sets the page size and shows the loading view until the first refresh. */
    public void prepareLoad(int pageSize) {
        prepareLoad(pageSize, false, true, true);
    }

    /**
     * Sets the page size; loadNow asks the listener for the first page at once, showLoading shows
     * the loading view until the first refresh, canPullDown allows pull-down refresh.
     */
    public void prepareLoad(int pageSize, boolean loadNow, boolean showLoading, boolean canPullDown) {
        this.pageSize = pageSize;
        this.loadedItems = 0;
        this.hasMore = false;
        this.canPullDown = canPullDown;
        if (showLoading) {
            layoutSwitchViewUtil.showView(ListState.LOADING_VIEW);
        }
        if (loadNow) {
            refreshFirstPage();
        }
    }

    /** Sets the page size and shows the list at once, without a loading view. */
    public void prepareNoLoad(int pageSize) {
        prepareLoad(pageSize, false, false, canPullDown);
        layoutSwitchViewUtil.showView(ListState.MAIN_VIEW);
    }

    /**
     * Reports the outcome of a load: whether the data set is now empty, whether the load failed
     * and whether there are more pages.
     */
    public void refresh(boolean isEmpty, boolean hasError, boolean hasMore) {
        loading = false;
        this.hasMore = !hasError && hasMore;
        if (!hasError) {
            loadedItems = mListView.getAdapter() == null ? 0 : mListView.getAdapter().getCount() - mListView.getHeaderViewsCount() - mListView.getFooterViewsCount();
        }
        DataStatus status;
        if (isEmpty) {
            if (hasError) {
                status = isNetworkConnected() ? DataStatus.NO_LIST_ERROR : DataStatus.NO_LIST_NO_NETWORK;
            } else {
                status = DataStatus.NO_LIST;
            }
        } else if (hasError) {
            status = DataStatus.LIST_LOAD_MORE_ERROR;
        } else if (hasMore) {
            status = DataStatus.LIST_HAS_MORE;
        } else if (pageSize > 0 && loadedItems > pageSize) {
            status = DataStatus.LIST_NO_MORE_NO_MESSAGE;
        } else {
            status = DataStatus.LIST_NO_MORE;
        }
        setDataStatus(status);
    }

    public DataStatus getDataStatus() {
        return dataStatus;
    }

    /** Shows what the status calls for. */
    public void setDataStatus(DataStatus status) {
        this.dataStatus = status;
        if (status == null) {
            return;
        }
        applyStanceBackground();
        switch (status) {
            case NO_LIST:
                if (hasHeaderEmptyView) {
                    layoutSwitchViewUtil.showView(ListState.MAIN_VIEW);
                    mFooterLayout.setVisibility(View.VISIBLE);
                    mFooterMoreView.setVisibility(View.GONE);
                    showEmptyViewHasHeader();
                } else {
                    layoutSwitchViewUtil.showView(ListState.EMPTY_VIEW);
                }
                break;
            case NO_LIST_ERROR:
                layoutSwitchViewUtil.showView(ListState.ERROR_VIEW);
                break;
            case NO_LIST_NO_NETWORK:
                layoutSwitchViewUtil.showView(ListState.NO_NETWORK_VIEW);
                break;
            case LIST_HAS_MORE:
                showFooter(getResources().getString(R.string.exc_my_list_loading_more));
                break;
            case LIST_LOAD_MORE_ERROR:
                showFooter(getResources().getString(R.string.exc_my_list_load_more_error));
                break;
            case LIST_NO_MORE_NO_MESSAGE:
                showFooter(!TextUtils.isEmpty(mFootViewNoMoreHint) ? mFootViewNoMoreHint : getResources().getString(R.string.exc_my_list_default_no_more_hint));
                break;
            case LIST_NO_MORE:
            default:
                layoutSwitchViewUtil.showView(ListState.MAIN_VIEW);
                dismissEmptyViewHasHeader();
                mFooterLayout.setVisibility(View.GONE);
                break;
        }
    }

    private void showFooter(String text) {
        layoutSwitchViewUtil.showView(ListState.MAIN_VIEW);
        dismissEmptyViewHasHeader();
        mFooterLayout.setVisibility(View.VISIBLE);
        mFooterMoreView.setVisibility(View.VISIBLE);
        mFooterMoreView.setText(text);
    }

    private void applyStanceBackground() {
        if (stanceBgRes <= 0) {
            return;
        }
        for (ListState state : new ListState[]{ListState.EMPTY_VIEW, ListState.ERROR_VIEW, ListState.NO_NETWORK_VIEW}) {
            layoutSwitchViewUtil.getViewForType(state).setBackgroundResource(stanceBgRes);
        }
    }

    /** Replaces the view of a state (empty, error, no network, loading). */
    public void setViewForType(ListState state, View view) {
        layoutSwitchViewUtil.setViewForType(state, view);
    }

    /** The view shown when the list is empty. */
    public void setEmptyView(View view) {
        setViewForType(ListState.EMPTY_VIEW, view);
    }

    /** Shows the empty state below the list's headers instead of over the whole list. */
    public void addEmptyViewHasHeader(View view) {
        hasHeaderEmptyView = true;
        if (view != null && view.getParent() == null) {
            mFooterEmptyLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** The stock empty view below the headers: text, icon (0 keeps the layout's) and top padding (negative keeps the layout's). */
    public void addEmptyViewHasHeader(String text, int emptyIcon, int topPadding) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.exc_layout_empty_data, null);
        if (topPadding >= 0) {
            view.setPadding(view.getPaddingLeft(), topPadding, view.getPaddingRight(), view.getPaddingBottom());
        }
        if (emptyIcon != 0) {
            setViewDrawable((ImageView) view.findViewById(R.id.mLoadTipImg), emptyIcon);
        }
        if (!TextUtils.isEmpty(text)) {
            ((TextView) view.findViewById(R.id.mLoadMainTip)).setText(text);
        }
        view.setOnClickListener(onClickListener);
        addEmptyViewHasHeader(view);
    }

    public void showEmptyViewHasHeader() {
        mFooterEmptyLayout.setVisibility(View.VISIBLE);
    }

    public void dismissEmptyViewHasHeader() {
        mFooterEmptyLayout.setVisibility(View.GONE);
    }

    protected void setViewDrawable(ImageView imageView, int resId) {
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    /** Background of the state views; 0 keeps theirs. */
    public void setStanceBgRes(int stanceBgRes) {
        this.stanceBgRes = stanceBgRes;
    }

    public int getStanceBgRes() {
        return stanceBgRes;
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

    public void setCanPullDown(boolean canPullDown) {
        this.canPullDown = canPullDown;
    }

    /** Lets the content take horizontal swipes: a mostly horizontal move never starts a pull. */
    public void setCanContentSwipeHorizontal(boolean canContentSwipeHorizontal) {
        this.canContentSwipeHorizontal = canContentSwipeHorizontal;
    }

    /** Stops listening: no more updates are asked for. */
    public void close() {
        updateListener = null;
        scrollListener = null;
        loading = false;
        pulling = false;
        mListView.setTranslationY(0);
    }

    private void refreshFirstPage() {
        if (updateListener != null) {
            loading = true;
            updateListener.onUpdate(false);
        }
    }

    private void loadMore() {
        if (loading || updateListener == null) {
            return;
        }
        loading = true;
        mFooterMoreView.setText(getResources().getString(R.string.exc_my_list_loading_more));
        updateListener.onUpdate(true);
    }

    private boolean isNetworkConnected() {
        try {
            ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (SecurityException e) {
            return true;
        }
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

    private boolean listAtTop() {
        if (mListView.getChildCount() == 0) {
            return true;
        }
        return mListView.getFirstVisiblePosition() == 0 && mListView.getChildAt(0).getTop() >= mListView.getPaddingTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canPullDown || loading || mListView.getVisibility() != View.VISIBLE) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (canContentSwipeHorizontal && Math.abs(dx) > Math.abs(dy)) {
                    break;
                }
                if (dy > touchSlop && listAtTop()) {
                    pulling = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mListView.setTranslationY(Math.max(0, (ev.getY() - downY) / 2));
                return true;
            case MotionEvent.ACTION_UP:
                boolean pulledFar = mListView.getTranslationY() >= pullThreshold / 2f;
                mListView.setTranslationY(0);
                pulling = false;
                if (pulledFar) {
                    refreshFirstPage();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mListView.setTranslationY(0);
                pulling = false;
                return true;
            default:
                return true;
        }
    }
}
