/*
 * Collapsible-header container: the top view scrolls out of sight before the pager below it takes
 * over vertical drags, and it scrolls back when the drag reverses. The layout is measured taller
 * by the scroll range, and the pager is sized to the viewport minus the tabs, so it fills the
 * screen once the header is gone. dispatchTouchEvent and onInterceptTouchEvent share lastY; the
 * interceptor uses the shared state to decide whether this layout or the pager owns a move.
 * onTouchEvent scrolls the layout and hands control back to the children by redispatching a
 * synthetic down. scrollTo is the single place that clamps the offset and sets state, and a
 * Scroller driven from computeScroll ends each drag by snapping fully open or fully collapsed.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.baidu.homework.livecommon.LiveCommonManager;
import com.baidu.homework.common.ui.util.DensityUtils;
import com.baidu.homework_livecommon.R;

public class StickyNavLayoutCopy extends RelativeLayout {

    private View topView;
    private View pagerView;
    private View tabsView;

    /**
     * Distance in pixels the header can scroll away; it is recomputed in every onMeasure and used
     * as the upper clamp in scrollTo.
     */
    private int scrollRange;

    /**
     * 0 means scrollY equals scrollRange (header hidden), 1 means scrollY is 0 (header shown), and
     * 2 means anywhere in between; only scrollTo assigns it.
     */
    private int state = 1;
    /**
     * Y of the previous touch point. It is set on down by dispatchTouchEvent and the interceptor
     * and advanced on every move in onTouchEvent, and each move's dy is measured from it.
     */
    private float lastY;
    private int touchSlop;
    /**
     * 0 after a downward finger move, 1 after an upward one, and -1 when no move has happened
     * since the last up; it decides which way the release animation settles.
     */
    private int scrollDirection = -1;
    private Scroller scroller;
    /**
     * When false at up or cancel, the interceptor claims the event. It is set true on down and
     * while resting at either end, and false during a drag in onTouchEvent or whenever scrollTo
     * lands mid-range.
     */
    private boolean flinging;
    private int contentId;
    private boolean noScroll;
    private int headerOffset = 0;
    /**
     * When false, measuring is plain and every touch method falls back to the default behaviour.
     */
    private boolean canScroll = true;
    /**
     * Static, so one value is shared by every instance; the interceptor reads it only when
     * useIsToTop is set in the air-class app.
     */
    public static boolean isToTop = true;
    public boolean useIsToTop = false;

    OnScrollChangedListener scrollListener;

    /**
     * Without a header, the top view is gone, scrolling is off and a fixed 44dp top padding is
     * applied; turning the header back on does not remove that padding.
     */
    public void setHasHeader(boolean hasHeader) {
        canScroll = hasHeader;
        if (hasHeader) {
            topView.setVisibility(View.VISIBLE);
        } else {
            topView.setVisibility(View.GONE);
            setPadding(0, DensityUtils.dpToPx(44.0F), 0, 0);
        }
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /**
     * Disables dragging and marks the layout to collapse on its first global layout, once
     * scrollRange is known.
     */
    public void setNoScorll() {
        canScroll = false;
        noScroll = true;
    }

    /**
     * Like setNoScorll, but it also collapses at once: scrollBy adds scrollRange to the current
     * offset and scrollTo clamps the result, so the header ends fully hidden if scrollRange has
     * already been measured.
     */
    public void setNoScrollByCall() {
        canScroll = false;
        noScroll = true;
        scrollBy(0, scrollRange);
    }

    public void setOnScrollChanged(OnScrollChangedListener listener) {
        scrollListener = listener;
    }

    public StickyNavLayoutCopy(Context context) {
        super(context);
        initScroller(context);
    }

    public StickyNavLayoutCopy(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    public StickyNavLayoutCopy(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScroller(context);
    }

    /**
     * The touch slop is the minimum drag distance the interceptor needs before it considers taking
     * a move.
     */
    private void initScroller(Context context) {
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged2(l, t, oldl, oldt);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        topView = (View) findViewById(R.id.id_stickynavlayout_topview);
        tabsView = (View) findViewById(R.id.tabs);
        pagerView = (View) findViewById(R.id.pager);
        // One-shot listener: after the first layout has measured the header, a layout flagged by
        // setNoScorll is scrolled to the collapsed position. The listener then removes itself so
        // later layouts do not scroll again.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (noScroll) {
                    scrollBy(0, scrollRange);
                }
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    public void setContentId(int id) {
        contentId = id;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
            flinging = true;
        } else {
            flinging = false;
        }
        if (state == 0 || state == 1) {
            flinging = true;
        }
    }

    public static void setIsToTop(boolean top) {
        isToTop = top;
    }

    public void setUseIsToTop(boolean isToTop) {
        this.useIsToTop = isToTop;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the header's size and position from the previous measure pass, since
        // super.onMeasure has not run yet in this call; headerOffset adds extra travel.
        scrollRange = topView.getMeasuredHeight() + topView.getTop() + headerOffset;
        if (canScroll) {
            // Adding scrollRange to the spec enlarges its size part; for example, an exact 1000px
            // height with scrollRange 200 measures the layout at 1200px.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec + scrollRange);
            ViewGroup.LayoutParams params = pagerView.getLayoutParams();
            if (tabsView != null) {
                // Continuing that example with 100px tabs, the pager gets 1200 - 100 - 200 =
                // 900px, the exact space under the tabs once the header is hidden; the new height
                // is used the next time children are measured.
                params.height = getMeasuredHeight() - tabsView.getMeasuredHeight() - scrollRange;
            } else {
                params.height = getMeasuredHeight() - scrollRange;
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Records the down position before any child or the interceptor sees the event, so every
        // path computes dy from the same origin.
        if (canScroll) {
            int action = ev.getAction();
            float y = ev.getY();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    lastY = y;
                    break;

                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (canScroll) {
            int action = ev.getAction();
            float y = ev.getY();
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    // Starts each gesture as not claimable at up; onTouchEvent or a mid-range
                    // scroll clears this.
                    flinging = true;
                    lastY = y;
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    float dy = y - lastY;
                    // Moves within the touch slop stay with the children. Pulling down with the
                    // header hidden goes to this layout when the static isToTop flag is set
                    // (air-class app with useIsToTop), and otherwise when state is 0.
                    if (Math.abs(dy) > touchSlop) {
                        if ((dy > 0) && (getScrollY() == scrollRange)) {
                            if (useIsToTop && LiveCommonManager.isAirClassApp()) {
                                if (isToTop) {
                                    // Before claiming the gesture, the layout sends the pager a
                                    // cancelled copy of the event so it drops its own tracking of
                                    // the drag.
                                    MotionEvent obtain = MotionEvent.obtain(ev);
                                    obtain.setAction(MotionEvent.ACTION_CANCEL);
                                    pagerView.dispatchTouchEvent(obtain);
                                    return true;
                                }
                            } else {
                                if (state == 0) {
                                    MotionEvent obtain = MotionEvent.obtain(ev);
                                    obtain.setAction(MotionEvent.ACTION_CANCEL);
                                    pagerView.dispatchTouchEvent(obtain);
                                    return true;
                                }
                            }

                            if (state == 1) {
                                return false;
                            }

                            if (state == 2) {
                                MotionEvent obtain = MotionEvent.obtain(ev);
                                obtain.setAction(MotionEvent.ACTION_CANCEL);
                                pagerView.dispatchTouchEvent(obtain);
                                return true;
                            }
                        }

                        // Pushing up: the layout takes the move while the header is shown or
                        // partly shown, and leaves it to the children once the header is hidden.
                        if ((dy < 0)) {
                            if (state == 0) {
                                return false;
                            }
                            if (state == 1) {
                                MotionEvent obtain = MotionEvent.obtain(ev);
                                obtain.setAction(MotionEvent.ACTION_CANCEL);
                                pagerView.dispatchTouchEvent(obtain);
                                return true;
                            }
                            if (state == 2) {
                                MotionEvent obtain = MotionEvent.obtain(ev);
                                obtain.setAction(MotionEvent.ACTION_CANCEL);
                                pagerView.dispatchTouchEvent(obtain);
                                return true;
                            }
                        }

                    }
                    return false;
                }

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Claims the release only when a drag has cleared flinging, for example after
                    // this layout scrolled to a mid-range offset.
                    return !flinging;

                default:
                    break;
            }
            return false;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canScroll) {
            int action = event.getAction();
            float y = event.getY();
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    lastY = y;
                    // Returning true on down keeps the rest of the gesture coming here when no
                    // child consumes it.
                    return true;
                }

                case MotionEvent.ACTION_MOVE: {
                    float dy = y - lastY;
                    flinging = false;
                    if (dy > 0) {
                        scrollDirection = 0;
                    }
                    if (dy < 0) {
                        scrollDirection = 1;
                    }
                    // A finger moving down by 30px scrolls the content up by 30px, revealing more
                    // of the header; scrollTo clamps the result.
                    scrollBy(0, (int) -dy);

                    // Reaching the collapsed end while pushing up, or the expanded end while
                    // pulling down, rewrites the event as a down and redispatches it.
                    // dispatchTouchEvent then resets lastY, and the children start a fresh gesture
                    // from this point.
                    if (state == 0 && scrollDirection == 1) {
                        event.setAction(MotionEvent.ACTION_DOWN);
                        dispatchTouchEvent(event);
                    }
                    if (state == 1 && scrollDirection == 0) {
                        event.setAction(MotionEvent.ACTION_DOWN);
                        dispatchTouchEvent(event);
                    }
                    lastY = y;
                    break;
                }

                case MotionEvent.ACTION_UP: {
                    // The release settles toward the last move direction over 300ms; a downward
                    // drag animates back to 0.
                    if (scrollDirection == 0) {
                        scroller.startScroll(getScrollX(), getScrollY(), 0, -getScrollY(), 300);
                    }
                    if (scrollDirection == 1) {
                        // An upward drag animates by a full scrollRange, which overshoots and is
                        // clamped; for example, from 120 with range 200, the target 320 becomes
                        // 200.
                        scroller.startScroll(getScrollX(), getScrollY(), 0, scrollRange, 300);
                    }
                    invalidate();
                    // Reset so that a tap without movement starts no animation.
                    scrollDirection = -1;
                    break;
                }

                default:
                    break;
            }
            return super.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Offsets of 10px or less snap to fully expanded; for example, scrollTo(0, 7) lands at 0
        // with state 1.
        if (y <= 10) {
            y = 0;
        }
        if (y >= scrollRange) {
            y = scrollRange;
        }
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }

        // State is derived from the actual offset after the clamp, even when no scroll took place.
        if (getScrollY() == scrollRange) {
            state = 0;
        }

        if (getScrollY() == 0) {
            state = 1;
        }
        if (getScrollY() > 0 && getScrollY() < scrollRange) {
            // A mid-range offset also clears flinging, so an up at this position is claimed by the
            // interceptor.
            flinging = false;
            state = 2;
        }
    }

    public void setHeightOffset(int offset) {
        headerOffset = offset;
    }

    /**
     * Receives every scroll change of this layout, including the changes made by the settle
     * animation.
     */
    public interface OnScrollChangedListener {
        public void onScrollChanged2(int l, int t, int oldl, int oldt);
    }
}
