/*
 * Extends ViewPager so it can advance itself on a timer and report short taps as page clicks. Auto
 * scroll runs as a chain of handler messages: each message moves one page forward with smooth
 * scrolling and posts the next after scrollInterval ms. A touch removes the pending message, and
 * lifting or cancelling it restarts the chain only while auto scroll is enabled. onTouchEvent
 * tracks down and move positions to tell a tap from a drag and passes every event on to ViewPager.
 */
package com.baidu.homework.activity.live.main.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.core.view.MotionEventCompat;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class BannerViewPager extends ViewPager {

    private long downTime;
    private boolean autoScrollEnabled = false;
    /**
     * Delay between automatic page moves in ms; 0 until startAutoScroll sets it.
     */
    int scrollInterval;
    private AutoScrollHandler autoScrollHandler;
    private OnPageClickListener pageClickListener;
    private int touchSlop;
    private float downX;
    private float downY;
    private float moveX;
    private float moveY;
    /**
     * Set true by each timed page move.
     */
    boolean autoScrolling;
    /**
     * Number of real items, used to map the pager position back to an item index for clicks; the
     * default 1 maps every position to 0.
     */
    private int dataCount = 1;

    public BannerViewPager(Context context) {
        super(context);
        init();
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setOnPageClickListener(OnPageClickListener pageClickListener) {
        this.pageClickListener = pageClickListener;
    }

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    private void init() {
        autoScrollHandler = new AutoScrollHandler();
        // Movement within the system touch slop still counts as a tap.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                // A touch pauses auto scroll; ACTION_UP or ACTION_CANCEL restarts it only if it was
                // enabled.
                autoScrollHandler.removeMessages(AutoScrollHandler.AUTO_SCROLL_WHAT);
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_UP:
                // Restarting goes through restartAutoScroll, which uses the stored interval or
                // 5000 ms if none was set.
                if(autoScrollEnabled) {
                    restartAutoScroll();
                }
                moveX = ev.getX();
                moveY =ev.getY();
                int absMx = (int)Math.abs(moveX - downX);
                int absMy = (int)Math.abs(moveY - downY);
                // A tap needs downX and downY still non-zero, since ACTION_MOVE zeroes them once
                // the finger leaves the slop, and a final offset inside the slop on both axes.
                if((int)downX !=0  && (int)downY != 0 && absMx < touchSlop && absMy < touchSlop) {
                    reset();
                    // Only presses shorter than 200 ms reach the listener. With dataCount 3, a
                    // current item of 7 is reported as position 1.
                    if(pageClickListener != null && (System.currentTimeMillis() - downTime < 200)) {
                        int currentPos = getCurrentItem();
                        pageClickListener.onPageClick(this, currentPos % dataCount);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if(autoScrollEnabled) {
                    restartAutoScroll();
                }
                break;
                case MotionEvent.ACTION_MOVE:
                    moveX = ev.getX();
                    moveY = ev.getY();
                    int dx = (int) Math.abs(moveX - downX);
                    int dy = (int) Math.abs(moveY - downY);
                    if (dx > touchSlop || dy > touchSlop) {
                        downX = 0;
                        downY = 0;
                    }
                break;
        }
        // Every event still reaches ViewPager so swiping works; the code above only observes.
        return super.onTouchEvent(ev);
    }

    private void reset() {
        downX = 0;
        downY = 0;
        moveX = 0;
        moveY = 0;
    }

    private class AutoScrollHandler extends Handler {

        static final int AUTO_SCROLL_WHAT = 0;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case AUTO_SCROLL_WHAT:
                    autoScrolling = true;
                    // Animated move one page forward, then the next message is queued, so the
                    // chain keeps running until its message is removed.
                    setCurrentItem(getCurrentItem() + 1, true);
                    sendEmptyMessageDelayed(AUTO_SCROLL_WHAT, scrollInterval);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }

        }
    }

    public void startAutoScroll(int millsec) {
        // Needs an adapter to be set. With one item or fewer, auto scroll is disabled and any
        // pending move cancelled.
        if (getAdapter().getCount() > 1) {
            scrollInterval = millsec;
            autoScrollEnabled = true;
            // Removing before sending keeps a single pending message, so repeated calls do not
            // speed up the scrolling.
            autoScrollHandler.removeMessages(AutoScrollHandler.AUTO_SCROLL_WHAT);
            autoScrollHandler.sendEmptyMessageDelayed(AutoScrollHandler.AUTO_SCROLL_WHAT, millsec);
        } else {
            autoScrollEnabled = false;
            autoScrollHandler.removeMessages(AutoScrollHandler.AUTO_SCROLL_WHAT);
        }
    }

    public void scrollToNext() {
        // Moves one page with no timer involved; BannerVideoView calls it when a video ends or
        // fails.
        setCurrentItem(getCurrentItem() + 1);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending move so the handler stops posting once the view leaves the window.
        autoScrollHandler.removeMessages(AutoScrollHandler.AUTO_SCROLL_WHAT);
    }

    public void restartAutoScroll() {
        // An interval of 0 means startAutoScroll was never given one; 5000 ms is used then.
        int interval = scrollInterval == 0 ? 5000 : scrollInterval;
        startAutoScroll(interval);
    }

    public interface OnPageClickListener {
        void onPageClick(BannerViewPager viewPager, int position);
    }

    public void stopAutoScroll() {
        // Clearing the flag also stops ACTION_UP and ACTION_CANCEL from restarting the chain.
        autoScrollEnabled = false;
        autoScrollHandler.removeMessages(AutoScrollHandler.AUTO_SCROLL_WHAT);
    }
}
