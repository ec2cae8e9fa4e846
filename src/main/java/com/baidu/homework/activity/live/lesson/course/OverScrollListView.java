/*
 * Gives a ListView a rubber-band feel at its ends: dragging past the first or last item grows its
 * own top or bottom padding, and release shrinks it back in small steps. onScroll keeps atTop and
 * atBottom current, and onScrollStateChanged keeps scrollState current. onInterceptTouchEvent
 * records the down position and the view and parent heights, which onTouchEvent uses on move and
 * up. Spring-back posts a chain of delayed Runnables on one Handler, each setting a smaller
 * padding, and the next move clears any pending steps. The platform over-scroll glow is turned
 * off.
 */
package com.baidu.homework.activity.live.lesson.course;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 *
 * Title: ListView弹性滑动<br>
 *
 */
public class OverScrollListView extends ListView implements AbsListView.OnScrollListener {

    private Handler handler = new Handler();   // 用于延时回弹

    /**
     * Base padding captured at construction. Every stretch and spring-back is measured from these
     * values.
     */
    private int paddingLeft, paddingRight, paddingTop, paddingBottom;    // padding长度
    private float touchY, touchDownY;    // y坐标参数
    private boolean atTop, pullingDown, atBottom; // 是否在listview的顶部和底部、当前是否在向下拉动
    private int scrollState, viewHeight, parentHeight;    // 滚动状态的监听、view的高度、父view的高度
    private int springBackSpeed = 7;     // 产生弹力时回弹的速度

    public OverScrollListView(Context context) {
        super(context);
        initPadding();
    }

    public OverScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPadding();
    }

    public OverScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPadding();
    }

    /**
     * 设置弹力回弹的速度。此值越小，回弹的速度就越慢
     */
    public void setSpringBackSpeed(int speed){
        springBackSpeed = speed;
    }

    /**
     * 初始化各个padding值和设置监听
     */
    private void initPadding() {
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();
        // The view is its own scroll listener. A caller using setOnScrollListener would replace
        // it, and atTop and atBottom would then stop updating.
        setOnScrollListener(this);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }


    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down position and both heights are taken here, where ACTION_DOWN passes
                // first, so the move math in onTouchEvent has a baseline.
                touchDownY = ev.getY();
                viewHeight = getHeight();
                // Assumes the parent is a ViewGroup.
                parentHeight = ((ViewGroup)getParent()).getHeight();
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // A new drag cancels any spring-back steps still queued, so the finger takes over
                // the padding.
                handler.removeCallbacksAndMessages(null);
                touchY = ev.getY();
                // 按住0.4的力度向上或向下拉动，product决定了拉动的快感，数值越大，弹力效果越小。可酌情修改
                int product = (int) ((touchY - touchDownY) / 2.5);
                // 以向下拉动时的准则作为是否弹性滚动的依据
                pullingDown = product > 0;
                // Example: a 100 px downward drag gives product 40; at the top with base top
                // padding 10, the top padding becomes 50.
                if (pullingDown) {
                    // Stretching is skipped while flinging, so momentum that reaches the end does
                    // not grow the padding.
                    if (atTop && scrollState != SCROLL_STATE_FLING) {
                        product = product + paddingTop ;
                        setPadding(paddingLeft, product, paddingRight,paddingBottom);
                    }
                } else {
                    if (atBottom && scrollState != SCROLL_STATE_FLING) {

                        // 在底部时的拉动效果跟item条数有关联。view高度小于父view的高度时，按高度比例缩放拉动距离
                        if (viewHeight < parentHeight) {
                            // Example: a 400 px list in an 800 px parent divides by 2.5*400/800 =
                            // 1.25, so a 100 px upward drag gives -80 instead of -40. With base
                            // bottom padding 0, the bottom padding becomes 80, so a short list
                            // stretches further.
                            double delta = (touchY - touchDownY) / (2.5 * viewHeight / parentHeight);
                            product = (int) delta;
                        }
                        product = product - paddingBottom;
                        setPadding(paddingLeft, paddingTop, paddingRight, -product);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // 当手指离开屏幕，listview会从当前位置弹回到初始padding
                if (pullingDown) {
                    // The current padding is passed as the start, so the return begins wherever
                    // the drag left it. pullingDown reflects only the last move event.
                    springBackTop(getPaddingTop());
                } else {
                    springBackBottom(getPaddingBottom());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    final private static int PULL_BACK_DELAY_TIME = 10; //回弹的延迟时间。此值越大，回弹的速度就越慢

    /**
     * 顶部回弹
     */
    private void springBackTop(int scroll) {
        // Queues every step at once. Each pass lowers the value by springBackSpeed, or by 1 once
        // it is below 30, and schedules it 10 ms after the previous step. Example: from 50 with
        // base 10 and speed 7, the steps are 43, 36, 29, then 28, 27 and so on down to 10, posted
        // at 10, 20, 30 ms onward.
        int sp = springBackSpeed;
        int delayTime = 0;
        // A start at or below the base queues nothing.
        while (scroll > paddingTop) {
            final int finalScroll;
            if(scroll < 30){
                sp = 1;
            }
            scroll = scroll - sp;
            delayTime = delayTime + PULL_BACK_DELAY_TIME;
            finalScroll = scroll;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 由于在handler的队列，可能下面要执行的语句实际会在上面的语句执行之前，所以仍需设置一下判断
                    if (finalScroll < paddingTop) {
                        setPadding(paddingLeft, paddingTop, paddingRight,paddingBottom);
                    } else {
                        setPadding(paddingLeft, finalScroll, paddingRight,paddingBottom);
                    }
                }
            }, delayTime);
        }
    }

    /**
     * 底部回弹
     */
    private void springBackBottom(int scroll) {
        // Same stepping as springBackTop, applied to the bottom padding and clamped at
        // paddingBottom.
        int sp = springBackSpeed;
        int delayTime = 0;
        while (scroll > paddingBottom) {
            final int finalScroll;
            if(scroll < 30){
                sp = 1;
            }
            scroll = scroll - sp;
            delayTime = delayTime + PULL_BACK_DELAY_TIME;
            finalScroll = scroll;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (finalScroll < paddingBottom) {
                        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                    } else {
                        setPadding(paddingLeft, paddingTop, paddingRight, finalScroll);
                    }
                }
            }, delayTime);
        }
    }

    /**
     * 代替setPaddingTop方法
     * 设置padding值和回弹效果
     */
    public void setTopElasticity(int scroll) {
        // Jumps the top padding to scroll and then eases it back to the base, giving a bounce on
        // demand.
        setPadding(paddingLeft, scroll, paddingRight, paddingBottom);
        springBackTop(scroll);
    }
    /**
     * 代替setPaddingBottom方法
     * 设置padding值和回弹效果
     */
    public void setBottomElasticity(int scroll) {
        setPadding(paddingLeft, paddingTop, paddingRight, scroll);
        springBackBottom(scroll);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // atBottom is also true when every item fits, since first plus visible then equals the
        // total. With an empty list, both flags are true.
        atTop = (firstVisibleItem == 0);
        atBottom = (firstVisibleItem + visibleItemCount == totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

}
