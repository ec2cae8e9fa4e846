package com.baidu.homework.common.ui.list;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.common.ui.list.core.ListStateController.ListState;
import com.baidu.homework.common.ui.list.core.a_2;
import com.dradenor.parent.R;

/**
 * ListPullView's counterpart over a RecyclerView: pull-down refresh, load-more at the end, and the
 * empty, error and no-network views. The caller loads a page when told through its update
 * listener (false: the first page again, true: the next page) and reports the outcome with
 * refresh(isEmpty, hasError, hasMore).
 */
public class RecyclerPullView extends FrameLayout {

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

    private static final int FOOTER_MORE_COLOR = 0xFF999999;

    protected final CustomRecyclerView mRecyclerView;
    protected final LinearLayout mFooterLayout;
    protected final TextView mFooterMoreView;
    protected final LinearLayout mFooterEmptyLayout;
    protected String mFootViewNoMoreHint;
    /** Starts the first page again; set on the empty, error and no-network views. */
    protected View.OnClickListener onClickListener;

    private final a_2 layoutSwitchViewUtil;
    private OnUpdateListener updateListener;
    private DataStatus dataStatus;
    private int pageSize;
    private int pagesLoaded;
    private boolean loading;
    private boolean hasMore;
    private boolean canPullDown = true;
    private boolean hasHeaderEmptyView;
    private int stanceBgRes;
    private final int touchSlop;
    private final int pullThreshold;
    private float downY;
    private boolean pulling;

    public RecyclerPullView(Context context) {
        this(context, null);
    }

    public RecyclerPullView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullThreshold = (int) (64 * context.getResources().getDisplayMetrics().density);

        mRecyclerView = new CustomRecyclerView(context);
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && hasMore && !loading && !recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });

        mFooterLayout = new LinearLayout(context);
        mFooterLayout.setOrientation(LinearLayout.VERTICAL);
        mFooterLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mFooterMoreView = new TextView(context);
        mFooterMoreView.setGravity(Gravity.CENTER);
        mFooterMoreView.setTextColor(FOOTER_MORE_COLOR);
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        mFooterMoreView.setPadding(0, padding, 0, padding);
        mFooterMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasMore || dataStatus == DataStatus.LIST_LOAD_MORE_ERROR) {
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
        mRecyclerView.addFooterView(mFooterLayout);

        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutSwitchViewUtil.showView(ListState.LOADING_VIEW);
                refreshFirstPage();
            }
        };
        layoutSwitchViewUtil = new a_2(context, mRecyclerView, onClickListener);
    }

    public CustomRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public a_2 getLayoutSwitchViewUtil() {
        return layoutSwitchViewUtil;
    }

    public void setOnUpdateListener(OnUpdateListener listener) {
        this.updateListener = listener;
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
        this.pagesLoaded = 0;
        this.hasMore = false;
        this.canPullDown = canPullDown;
        if (showLoading) {
            layoutSwitchViewUtil.showView(ListState.LOADING_VIEW);
        }
        if (loadNow) {
            refreshFirstPage();
        }
    }

    /**
     * Reports the outcome of a load: whether the data set is now empty, whether the load failed
     * and whether there are more pages.
     */
    public void refresh(boolean isEmpty, boolean hasError, boolean hasMore) {
        loading = false;
        this.hasMore = !hasError && hasMore;
        if (!hasError) {
            pagesLoaded++;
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
        } else if (pagesLoaded > 1) {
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
        if (stanceBgRes > 0) {
            for (ListState state : new ListState[]{ListState.EMPTY_VIEW, ListState.ERROR_VIEW, ListState.NO_NETWORK_VIEW}) {
                layoutSwitchViewUtil.getViewForType(state).setBackgroundResource(stanceBgRes);
            }
        }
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

    /** Replaces the view of a state (empty, error, no network, loading). */
    public void setViewForType(ListState state, View view) {
        layoutSwitchViewUtil.setViewForType(state, view);
    }

    /** Shows the empty state below the list's headers instead of over the whole list. */
    public void addEmptyViewHasHeader(View view) {
        hasHeaderEmptyView = true;
        if (view != null && view.getParent() == null) {
            mFooterEmptyLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** The stock empty view below the headers with the icon (0 keeps the layout's) and top padding (negative keeps the layout's). */
    public void addEmptyViewHasHeader(int emptyIcon, int topPadding) {
        View view = View.inflate(getContext(), R.layout.exc_layout_empty_data, null);
        if (topPadding >= 0) {
            view.setPadding(view.getPaddingLeft(), topPadding, view.getPaddingRight(), view.getPaddingBottom());
        }
        if (emptyIcon != 0) {
            ((android.widget.ImageView) view.findViewById(R.id.mLoadTipImg)).setImageResource(emptyIcon);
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

    /** Background of the state views; 0 keeps theirs. */
    public void setStanceBgRes(int stanceBgRes) {
        this.stanceBgRes = stanceBgRes;
    }

    public int getStanceBgRes() {
        return stanceBgRes;
    }

    public void setCanPullDown(boolean canPullDown) {
        this.canPullDown = canPullDown;
    }

    private void refreshFirstPage() {
        if (updateListener != null) {
            loading = true;
            pagesLoaded = 0;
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
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canPullDown || loading || mRecyclerView.getVisibility() != View.VISIBLE) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop && !mRecyclerView.canScrollVertically(-1)) {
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
                mRecyclerView.setTranslationY(Math.max(0, (ev.getY() - downY) / 2));
                return true;
            case MotionEvent.ACTION_UP:
                boolean pulledFar = mRecyclerView.getTranslationY() >= pullThreshold / 2f;
                mRecyclerView.setTranslationY(0);
                pulling = false;
                if (pulledFar) {
                    refreshFirstPage();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mRecyclerView.setTranslationY(0);
                pulling = false;
                return true;
            default:
                return true;
        }
    }
}
