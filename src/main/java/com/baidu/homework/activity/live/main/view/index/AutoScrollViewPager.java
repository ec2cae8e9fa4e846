/*
 * Turns a PagerAdapter into an auto-advancing carousel with a tap listener. setAdapter wraps the
 * adapter in an InfinitePagerAdapter, and after layout it jumps to a start index that is a
 * multiple of the real page count. An AutoScrollHandler message advances one page per interval and
 * then reschedules itself, while onTouchEvent pauses it on touch down and restarts it on up or
 * cancel. LoopPageChangeListener maps wrapped positions back to real ones for the client listener.
 * It also jumps back to the start index when the pager settles on the end index. On request,
 * reflection swaps ViewPager's scroller for a DurationScroller so page animations can be slowed or
 * sped up.
 */
package com.baidu.homework.activity.live.main.view.index;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Message;
import androidx.core.view.MotionEventCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;

import com.baidu.homework.common.ui.widget.SecureViewPager;

import java.lang.reflect.Field;

public class AutoScrollViewPager extends SecureViewPager {

    /**
     * Fired from onTouchEvent on ACTION_UP when the finger moved less than the touch slop, with
     * the position already mapped to the real adapter.
     */
    public interface OnPageClickListener {
        void onPageClick(AutoScrollViewPager ap, int position);
    }
    DurationScroller scroller;
    private LoopPageChangeListener pageChangeListener;
    private AutoScrollHandler autoScrollHandler;
    private OnPageClickListener pageClickListener;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    int interval;
    private int touchSlop;
    int scrollDuration;//滑动间隔
    /**
     * Persists across measure passes and only ever grows, so the pager keeps the tallest height it
     * has seen even after that child is gone.
     */
    private int maxChildHeight = Integer.MIN_VALUE;//store max height to max WRAP_CONTENT view
    /**
     * Set only by startAutoScroll(int) when there is more than one page; touch up and cancel
     * restart the timer only while it is true.
     */
    private boolean autoScrollActive = false;

    private PagerAdapter adapter;
    /**
     * The adapter actually handed to ViewPager; getAdapter still returns the client's adapter, so
     * callers never see the wrapper.
     */
    InfinitePagerAdapter loopAdapter;

    public AutoScrollViewPager(Context context) {
        super(context);
        init();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        pageChangeListener = new LoopPageChangeListener();
        super.setOnPageChangeListener(pageChangeListener);
        autoScrollHandler = new AutoScrollHandler();
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending tick so the handler stops advancing a detached view; autoScrollActive is
        // left as is, so a later touch up can restart it.
        autoScrollHandler.removeMessages(0);
    }

    public void startAutoScroll() {
        // An interval still at zero falls back to 5000 ms.
        int delayTimeInMills = interval == 0 ? 5000 : interval;
        startAutoScroll(delayTimeInMills);
    }

    /**
     * @param scrollDuration 滚动间隔
     */
    public void setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
    }

    /**
     * 滚动
     */
    public void startAutoScroll(int delayTimeInMills) {
        // With zero or one page there is nothing to rotate, so the call is a no-op and
        // autoScrollActive stays unchanged.
        if (getRealCount() > 1) {
            interval = delayTimeInMills;
            autoScrollActive = true;
            autoScrollHandler.removeMessages(0);
            autoScrollHandler.sendEmptyMessageDelayed(0, delayTimeInMills);
        }
    }

    /**
     * 设置滚动间隔
     */
    public void setInterval(int delay) {
        // Unlike startAutoScroll, this reschedules the tick whatever the page count and does not
        // set autoScrollActive.
        interval = delay;
        autoScrollHandler.removeMessages(0);
        autoScrollHandler.sendEmptyMessageDelayed(0, delay);
    }

    public void setScrollFactor(double scrollFactor) {
        // Installs the reflective DurationScroller on first use; if that failed, scroller stays
        // null and the factor is ignored.
        replaceScroller();
        if (scroller != null) {
            scroller.setDurationScale(scrollFactor);
        }
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        pageChangeListener.setDelegate(listener);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        // A null adapter clears both references, and the pager then has no adapter.
        loopAdapter = adapter == null ? null : new InfinitePagerAdapter(adapter);
        super.setAdapter(loopAdapter);
        if (adapter != null) {
            // Forwards the client adapter's change notices to the wrapper so the wrapped page set
            // stays in step.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    if (loopAdapter != null) {
                        loopAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
        if (adapter != null) {
            if(0 != adapter.getCount()) {
                // Posted so the jump runs after the pending layout; for 3 pages getStartPosition
                // gives 1002, which maps to real page 0.
                post(new Runnable() {
                    @Override
                    public void run() {
                        setCurrentItem(getStartPosition(getRealCount()), false);
                    }
                });
            }
        }
    }

    @Override
    public PagerAdapter getAdapter() {
        return adapter;
    }

    @Override
    public int getCurrentItem() {
        int position = super.getCurrentItem();
        // A wrapped index of 0 is reported as the real count, so getCurrentItem() + 1 and the end
        // check never see position 0 when there are several pages.
        return adapter != null && adapter.getCount() > 1 && position == 0 ? adapter.getCount() : position;
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        pageClickListener = listener;
    }

    private static final int AutoScroll = 0;

    private class AutoScrollHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case AutoScroll:
                    // Lets other code tell a timer-driven page change from a user swipe.
                    scrolledByTimer = true;
                    setCurrentItem(getCurrentItem() + 1);
                    // Reschedules with the current interval, so each tick keeps the loop running
                    // until messages are removed.
                    sendEmptyMessageDelayed(AutoScroll, interval);
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = MotionEventCompat.getActionMasked(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Pause auto-scroll while a finger is down. ACTION_UP or ACTION_CANCEL restarts it
                // if it was active.
                autoScrollHandler.removeMessages(AutoScroll);
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                lastX = ev.getX();
                lastY = ev.getY();
                // Moving past the touch slop on either axis zeroes the down point, which marks the
                // gesture as a drag so ACTION_UP won't treat it as a tap.
                if ((int) Math.abs(lastX - downX) > touchSlop || (int) Math.abs(lastY - downY) > touchSlop) {
                    downX = 0;
                    downY = 0;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (autoScrollActive) {
                    startAutoScroll();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (autoScrollActive) {
                    startAutoScroll();
                }

                // Drops the duration scale to 1 so the user's fling settles at normal speed, then
                // restores the factor on the next loop pass for later timer scrolls.
                if (scroller != null) {
                    final double scrollFactor = scroller.getDurationScale();
                    scroller.setDurationScale(1);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            scroller.setDurationScale(scrollFactor);
                        }
                    });
                }
                lastX = ev.getX();
                lastY = ev.getY();
                // A tap needs a non-zero down point, which the move branch clears on a drag, and
                // less than touch-slop travel on both axes; the fields are reset so one gesture
                // fires once.
                if ((int) downX != 0 && (int) downY != 0 && (int) Math.abs(lastX - downX) < touchSlop && (int) Math.abs(lastY - downY) < touchSlop) {
                    downX = 0;
                    downY = 0;
                    lastX = 0;
                    lastY = 0;
                    if (pageClickListener != null) {
                        pageClickListener.onPageClick(this, toRealPosition(getCurrentItem()));
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public int toRealPosition(int position) {
        // Depends on setAdapter having built loopAdapter; without an adapter this dereferences
        // null.
        return loopAdapter.getRealPosition(position);
    }

    int getRealCount() {
        return adapter != null ? adapter.getCount() : 0;
    }

    private void replaceScroller() {
        if (this.scroller != null) return;
        // Reads ViewPager's private mScroller and static sInterpolator by reflection; any failure
        // is only printed and leaves scroller null.
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            scroller = new DurationScroller(getContext(), (Interpolator) interpolatorField.get(null));
            field.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class LoopPageChangeListener implements OnPageChangeListener {

        OnPageChangeListener delegate;

        public void setDelegate(OnPageChangeListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Once a scroll settles on the end index, the pager jumps without animation back to
            // the start index; both are multiples of the count, so the same real page stays shown.
            if (state == SCROLL_STATE_IDLE) {
                int position = getCurrentItem();
                if (position == getEndPosition(getRealCount())) {
                    setCurrentItem(getStartPosition(getRealCount()), false);
                }
            }
            if (delegate != null) {
                delegate.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (delegate != null) {
                int real = toRealPosition(position);
                delegate.onPageScrolled(real, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(final int position) {
            if (delegate != null) {
                // Posted so the client sees the real position after the current selection pass has
                // finished.
                post(new Runnable() {
                    @Override
                    public void run() {
                        int real = toRealPosition(position);
                        delegate.onPageSelected(real);
                    }
                });
            }
        }

    }

    int getStartPosition(int len) {
        // Smallest multiple of len not below 1000: len 3 gives 1002, len 4 gives 1000; len 0 would
        // divide by zero, which setAdapter avoids by skipping empty adapters.
        int startPosition = 1000;
        while (startPosition % len != 0){
            startPosition ++;
        }
        return startPosition;
    }

    int getEndPosition(int len) {
        // Largest multiple of len not above the wrapper's count: with 5000 wrapped pages and len 3
        // it counts down to 4998.
        int endPosition = loopAdapter.getCount();
        while (endPosition % len != 0) {
            endPosition--;
        }
        return endPosition;
    }

    /**
     * Set true before each timer-driven page change.
     */
    boolean scrolledByTimer;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // find out biggest height child
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // First pass measures each child with the parent's own spec to find the tallest
            // resolved height.
            child.measure(widthMeasureSpec, heightMeasureSpec);
            int h = resolveChildHeight(heightMeasureSpec, child);
            if (h > maxChildHeight) {
                maxChildHeight = h;
            }
        }

        // do second pass: now we know max view height and I can apply it for every child
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Second pass forces every child to exactly the tallest height, so WRAP_CONTENT pages
            // of different heights line up.
            child.measure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY));
        }

        // set remappered view's dimension
        setMeasuredDimension(getMeasuredWidth(), maxChildHeight);
    }

    private int resolveChildHeight(int measureSpec, View child) {
        int result = 0;
        int specSize = MeasureSpec.getSize(measureSpec);
        int specMode = MeasureSpec.getMode(measureSpec);

        // EXACTLY uses the spec size, AT_MOST caps the child's height (spec 300, child 420 gives
        // 300), and UNSPECIFIED takes the child's height as is.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = 0;
            if (child != null) {
                result = child.getMeasuredHeight();
            }
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }
}
