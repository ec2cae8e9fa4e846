/*
 * Keeps one list view and its state views in step with page loads. A subclass builds the list,
 * passes it to setContent (which creates the LayoutStateSwitcher) and supplies contentAtTop and
 * severalPagesLoaded. The caller's page listener is asked for pages in two ways: refreshFirstPage
 * asks for the first page after a pull, a retry click or prepareLoad, and loadMore asks for the
 * next page from the footer or the subclass's scroll check. Each load is answered with refresh,
 * which turns the outcome into a status name, looks it up in S and lets setDataStatus pick the
 * shown view and footer text. The loading flag is set when a page is asked for and cleared by
 * refresh; while it is set, loadMore returns at once and no pull starts.
 */
package com.baidu.homework.common.ui.list;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.common.ui.list.core.ListStateController.ListState;
import com.baidu.homework.common.ui.list.core.LayoutStateSwitcher;
import com.baidu.homework.common.utils.NetworkUtils;
import com.dradenor.parent.R;

/**
 * What ListPullView and RecyclerPullView share over their two list types: pull-down refresh,
 * load-more, the footer, and the empty, error and no-network views. S is the subclass's
 * DataStatus; both name the same seven states.
 */
public abstract class PullStateLayout<S extends Enum<S>> extends FrameLayout {

    /** Told to load the first page (false) or the next page (true). */
    interface PageListener {
        void onUpdate(boolean isLoadMore);
    }

    /**
     * Opaque grey in ARGB; ListPullView also falls back to it when a caller's colour fails to
     * parse.
     */
    static final int FOOTER_MORE_COLOR = 0xFF999999;

    protected final LinearLayout mFooterLayout;
    protected final TextView mFooterMoreView;
    protected final LinearLayout mFooterEmptyLayout;
    /**
     * Footer text for LIST_NO_MORE_NO_MESSAGE; null or empty falls back to the stock string.
     */
    protected String mFootViewNoMoreHint;
    /** Starts the first page again; set on the empty, error and no-network views. */
    protected View.OnClickListener onClickListener;

    /**
     * Lets refresh turn a status name into a constant of the subclass's enum with Enum.valueOf; S
     * must declare every name refresh uses, or valueOf throws.
     */
    private final Class<S> statusType;
    /**
     * Null until setContent runs, so prepareLoad, setDataStatus and the retry click all need
     * setContent to have been called first.
     */
    private LayoutStateSwitcher layoutSwitchViewUtil;
    private View content;
    private PageListener pageListener;
    private S dataStatus;
    protected int pageSize;
    /**
     * Counts successful loads since the last first-page request; prepareLoad and refreshFirstPage
     * reset it to 0.
     */
    private int pagesLoaded;
    protected boolean loading;
    protected boolean hasMore;
    protected boolean canPullDown = true;
    protected boolean canContentSwipeHorizontal;
    private boolean hasHeaderEmptyView;
    private int stanceBgRes;
    private final int touchSlop;
    /**
     * 64dp in pixels, e.g. 128 at density 2; the finger must travel this far for a pull to
     * refresh, since the content moves half as far as the finger.
     */
    private final int pullThreshold;
    /**
     * Recorded on ACTION_DOWN; onTouchEvent measures the pull from downY.
     */
    private float downX;
    private float downY;
    protected boolean pulling;

    PullStateLayout(Context context, AttributeSet attrs, Class<S> statusType) {
        super(context, attrs);
        this.statusType = statusType;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullThreshold = (int) (64 * context.getResources().getDisplayMetrics().density);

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
                // refresh sets hasMore to false after a failed load, so the error status is what
                // lets a tap on the footer retry.
                if (hasMore || isStatus("LIST_LOAD_MORE_ERROR")) {
                    loadMore();
                }
            }
        });
        mFooterLayout.addView(mFooterMoreView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mFooterEmptyLayout = new LinearLayout(context);
        mFooterEmptyLayout.setOrientation(LinearLayout.VERTICAL);
        mFooterEmptyLayout.setVisibility(View.GONE);
        mFooterLayout.addView(mFooterEmptyLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Hidden until a status that needs the footer shows it.
        mFooterLayout.setVisibility(View.GONE);

        // Made before any subclass can call setContent, which hands it to the switcher for the
        // empty, error and no-network views; a click shows the loading view and asks for the first
        // page again.
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutSwitchViewUtil.showView(ListState.LOADING_VIEW);
                refreshFirstPage();
            }
        };
    }

    /** Adds the list that the subclass made, with the state views over it. */
    void setContent(View content) {
        this.content = content;
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layoutSwitchViewUtil = new LayoutStateSwitcher(getContext(), content, onClickListener);
    }

    void setPageListener(PageListener listener) {
        this.pageListener = listener;
    }

    /** Whether the list shows its first item at the top (a pull may start). */
    abstract boolean contentAtTop();

    /** Whether everything loaded took more than one page (the footer then says there is no more). */
    abstract boolean severalPagesLoaded(int pagesLoaded);

    public LayoutStateSwitcher getLayoutSwitchViewUtil() {
        return layoutSwitchViewUtil;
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
        // Starting over: no pages are counted, and load-more stays off until a refresh reports
        // more pages.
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
        // After a failure load-more stays off until a later load succeeds and reports more pages.
        this.hasMore = !hasError && hasMore;
        if (!hasError) {
            // Only successful loads count toward severalPagesLoaded.
            pagesLoaded++;
        }
        // Example with no error: isEmpty false and hasMore false after two successful loads in
        // RecyclerPullView gives LIST_NO_MORE_NO_MESSAGE (footer with the no-more text); the same
        // after one load gives LIST_NO_MORE (footer hidden).
        String status;
        if (isEmpty) {
            if (hasError) {
                // An empty, failed load checks the network to choose between the error and
                // no-network views.
                status = NetworkUtils.isNetworkConnected() ? "NO_LIST_ERROR" : "NO_LIST_NO_NETWORK";
            } else {
                status = "NO_LIST";
            }
        } else if (hasError) {
            // Rows already shown plus an error means the next page failed: the list stays and the
            // footer offers a retry.
            status = "LIST_LOAD_MORE_ERROR";
        } else if (hasMore) {
            status = "LIST_HAS_MORE";
        } else if (severalPagesLoaded(pagesLoaded)) {
            status = "LIST_NO_MORE_NO_MESSAGE";
        } else {
            status = "LIST_NO_MORE";
        }
        // Each name must match a constant of S exactly; both subclasses' DataStatus enums declare
        // all seven.
        setDataStatus(Enum.valueOf(statusType, status));
    }

    public S getDataStatus() {
        return dataStatus;
    }

    /**
     * Compares by name because S is generic and its constants can't be named here.
     */
    private boolean isStatus(String name) {
        return dataStatus != null && dataStatus.name().equals(name);
    }

    /** Shows what the status calls for. */
    public void setDataStatus(S status) {
        this.dataStatus = status;
        if (status == null) {
            return;
        }
        // getViewForType makes the stock views on first use, so all three exist before the
        // background is set.
        if (stanceBgRes > 0) {
            for (ListState state : new ListState[]{ListState.EMPTY_VIEW, ListState.ERROR_VIEW, ListState.NO_NETWORK_VIEW}) {
                layoutSwitchViewUtil.getViewForType(state).setBackgroundResource(stanceBgRes);
            }
        }
        switch (status.name()) {
            case "NO_LIST":
                // With an empty view below the headers the list stays shown: the footer is visible
                // with its text hidden, and its empty layout shows instead.
                if (hasHeaderEmptyView) {
                    layoutSwitchViewUtil.showView(ListState.MAIN_VIEW);
                    mFooterLayout.setVisibility(View.VISIBLE);
                    mFooterMoreView.setVisibility(View.GONE);
                    showEmptyViewHasHeader();
                } else {
                    layoutSwitchViewUtil.showView(ListState.EMPTY_VIEW);
                }
                break;
            case "NO_LIST_ERROR":
                layoutSwitchViewUtil.showView(ListState.ERROR_VIEW);
                break;
            case "NO_LIST_NO_NETWORK":
                layoutSwitchViewUtil.showView(ListState.NO_NETWORK_VIEW);
                break;
            case "LIST_HAS_MORE":
                showFooter(getResources().getString(R.string.exc_my_list_loading_more));
                break;
            case "LIST_LOAD_MORE_ERROR":
                showFooter(getResources().getString(R.string.exc_my_list_load_more_error));
                break;
            case "LIST_NO_MORE_NO_MESSAGE":
                showFooter(!TextUtils.isEmpty(mFootViewNoMoreHint) ? mFootViewNoMoreHint : getResources().getString(R.string.exc_my_list_default_no_more_hint));
                break;
            // LIST_NO_MORE ends up here: the list shows, and the footer and header empty view are
            // hidden.
            default:
                layoutSwitchViewUtil.showView(ListState.MAIN_VIEW);
                dismissEmptyViewHasHeader();
                mFooterLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Each footer status also hides the header empty view, so an earlier empty state does not stay
     * under new rows.
     */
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
        // The flag is set even when the view is null or already has a parent; such a view is not
        // added, and NO_LIST then shows the footer empty layout as it already is.
        hasHeaderEmptyView = true;
        if (view != null && view.getParent() == null) {
            mFooterEmptyLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** The stock empty view below the headers: text, icon (0 keeps the layout's) and top padding (negative keeps the layout's). */
    void addStockEmptyView(String text, int emptyIcon, int topPadding) {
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
        // A tap on the stock empty view asks for the first page again, as the full-page empty view
        // does.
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

    public void setCanPullDown(boolean canPullDown) {
        this.canPullDown = canPullDown;
    }

    /**
     * With no listener this does nothing; otherwise the page count starts over before the listener
     * is told.
     */
    void refreshFirstPage() {
        if (pageListener != null) {
            loading = true;
            pagesLoaded = 0;
            pageListener.onUpdate(false);
        }
    }

    void loadMore() {
        // The loading guard keeps repeated scroll callbacks at the end of the list from asking for
        // the same page twice.
        if (loading || pageListener == null) {
            return;
        }
        loading = true;
        // Shows the loading text at once, which also replaces the error text when the footer is
        // tapped to retry.
        mFooterMoreView.setText(getResources().getString(R.string.exc_my_list_loading_more));
        pageListener.onUpdate(true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // No pull while a load runs, while a state view hides the content, or when pulling is
        // turned off.
        if (!canPullDown || loading || content.getVisibility() != View.VISIBLE) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // A new gesture starts with no pull from the one before.
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // With horizontal content, a move that is wider than it is tall goes to the
                // children, e.g. dx 40, dy 20.
                if (canContentSwipeHorizontal && Math.abs(dx) > Math.abs(dy)) {
                    break;
                }
                // Only a downward move past the touch slop with the list at its first item takes
                // over; the rest of the gesture then goes to onTouchEvent.
                if (dy > touchSlop && contentAtTop()) {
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
                // The content follows half the finger's travel and never goes above its place:
                // 200px down moves it 100px.
                content.setTranslationY(Math.max(0, (ev.getY() - downY) / 2));
                return true;
            case MotionEvent.ACTION_UP:
                // Translation is half the finger's travel, so this needs the finger to move
                // pullThreshold: at density 2, 128px of finger for 64px of content.
                boolean pulledFar = content.getTranslationY() >= pullThreshold / 2f;
                // Snaps back whether or not a refresh follows.
                content.setTranslationY(0);
                pulling = false;
                if (pulledFar) {
                    refreshFirstPage();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture snaps back without loading.
                content.setTranslationY(0);
                pulling = false;
                return true;
            default:
                // Other actions are consumed while a pull lasts.
                return true;
        }
    }
}
