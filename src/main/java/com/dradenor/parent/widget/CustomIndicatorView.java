/*
 * Draws a row of page dots for a ViewPager and keeps one dot highlighted as the pager scrolls.
 * setViewPager stores the pager, reads the dot count from its adapter once, registers one inner
 * PageChangeListener and draws the dots. That listener redraws on each scroll callback and
 * forwards all three callbacks to the listener set through setOnPageChangeListener. It holds the
 * indicator only through a WeakReference, so registering it on the pager adds no strong reference
 * to the view. The count is not re-read when the adapter changes, so setViewPager must be called
 * again to pick up a new count.
 */
package com.dradenor.parent.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.homework.common.ui.util.DensityUtils;
import com.dradenor.parent.R;

import java.lang.ref.WeakReference;

public final class CustomIndicatorView extends LinearLayout {
    /**
     * Last highlighted page; it starts at 0, and setViewPager uses it to draw the first state.
     */
    private int mPosition;
    /**
     * Number of dots, copied from the adapter in setViewPager; while it is 0, initIndicatorView
     * draws nothing.
     */
    private int mCount;
    private float mSpace;
    private ViewPager mViewPager;
    /**
     * Caller's listener, may be null; it gets each callback after the indicator has handled it.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Created on the first setViewPager call and reused on later calls.
     */
    private PageChangeListener mInnerPageChangeListener;

    public CustomIndicatorView(Context context) {
        this(context, null, 0);
    }

    public CustomIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPosition = 0;
    }

    public static final class PageChangeListener implements ViewPager.OnPageChangeListener {
        private final WeakReference<CustomIndicatorView> mViewReference;
        public PageChangeListener(CustomIndicatorView view) {
            mViewReference = new WeakReference<CustomIndicatorView>(view);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            CustomIndicatorView view;
            ViewPager.OnPageChangeListener listener;
            WeakReference<CustomIndicatorView> weakReference = mViewReference;
            // Once the indicator has been collected, callbacks are dropped, including the forward
            // to the caller's listener.
            if(weakReference != null && (view = weakReference.get()) != null) {
                // Scrolling past the last page does not move the indicator
                if (position == view.getMViewPager$app_patriarchRelease().getAdapter().getCount() - 1 && positionOffset > 0) {
                    // This return also skips the forward to the caller's listener for that
                    // callback; the adapter must still be set here, since its count is read.
                    return;
                }
                // ViewPager reports the leftmost visible page, so the dot follows it: dragging
                // from page 2 to 3 reports 2 until the swipe settles at 3 with offset 0, while
                // dragging back from 3 to 2 reports 2 at once.
                view.initIndicatorView(position);
                listener = view.getPageChangeListener$app_patriarchRelease();
                if(listener != null) {
                    listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Selection alone does not move the dots; it only reaches the caller's listener.
            WeakReference<CustomIndicatorView> weakReference = mViewReference;
            if(weakReference != null) {
                CustomIndicatorView view = weakReference.get();
                if (view != null) {
                    ViewPager.OnPageChangeListener listener = view.getPageChangeListener$app_patriarchRelease();
                    if (listener != null) {
                        listener.onPageSelected(position);
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            WeakReference<CustomIndicatorView> weakReference = mViewReference;
            if(weakReference != null) {
                CustomIndicatorView view = weakReference.get();
                if (view != null) {
                    ViewPager.OnPageChangeListener listener = view.getPageChangeListener$app_patriarchRelease();
                    if (listener != null) {
                        listener.onPageScrollStateChanged(state);
                    }
                }
            }
        }
    }

    public final ViewPager getMViewPager$app_patriarchRelease() {
        return this.mViewPager;
    }

    public final void setMViewPager$app_patriarchRelease(ViewPager value) {
        this.mViewPager = value;
    }

    public final ViewPager.OnPageChangeListener getPageChangeListener$app_patriarchRelease() {
        return this.pageChangeListener;
    }

    public final void setPageChangeListener$app_patriarchRelease(ViewPager.OnPageChangeListener value) {
        this.pageChangeListener = value;
    }

    public final void setViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;
        // A null pager is only stored; no listener is added or removed.
        if (this.mViewPager != null) {
            ViewPager pager = this.mViewPager;

            if (pager.getAdapter() == null) {
                // A pager without an adapter is rejected after mViewPager has already been set to
                // it.
                throw (new NullPointerException("The adapter of viewpager must not be nul1"));
            } else {
                pager = this.mViewPager;

                PagerAdapter adapter = pager.getAdapter();
                this.mCount = adapter.getCount();
                // Removing before adding keeps a repeated call with the same pager from
                // registering the inner listener twice.
                if (this.mInnerPageChangeListener != null) {
                    pager = this.mViewPager;
                    if (pager != null) {
                        pager.removeOnPageChangeListener((ViewPager.OnPageChangeListener)this.mInnerPageChangeListener);
                    }
                } else {
                    this.mInnerPageChangeListener = new PageChangeListener(this);
                }

                pager = this.mViewPager;
                if (pager != null) {
                    pager.addOnPageChangeListener((ViewPager.OnPageChangeListener)this.mInnerPageChangeListener);
                }

                // Redraws at the last known position, 0 on first use, so the dots appear before
                // any scroll happens.
                this.initIndicatorView(this.mPosition);
            }
        }
    }

    public final void setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        // May be set before or after setViewPager, because the inner listener reads this field on
        // every callback.
        this.pageChangeListener = pageChangeListener;
    }

    public final void initIndicatorView(int position) {
        this.mPosition = position;
        int count = this.mCount;

        // Children are matched to dots by index: getChildAt returns null past the last child, so
        // missing ImageViews are appended and existing children are reused, while children beyond
        // mCount are left as they are.
        for(int i = 0; i < count; ++i) {
            View view = this.getChildAt(i);
            if (view == null) {
                view = new ImageView(this.getContext());
                this.addView(view);
            }

            // Fresh layout params for each dot make a previously selected dot shrink back when it
            // is redrawn as unselected.
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i == position) {
                // The selected dot is 8dp wide and 4dp high; unselected dots are 4dp square.
                layoutParams.width = DensityUtils.dpToPx(8);
                layoutParams.height = DensityUtils.dpToPx(4);
                view.setBackgroundResource(R.drawable.photograph_banner_select_bg);
            } else {
                float size = 4;
                layoutParams.width = DensityUtils.dpToPx(size);
                layoutParams.height = DensityUtils.dpToPx(size);
                view.setBackgroundResource(R.drawable.photograph_banner_no_select_bg);
            }

            // Only the gaps between dots get a margin, so with 3 dots and the middle one selected
            // the row is 4 + 4 + 8 + 4 + 4 = 24dp wide.
            if (i != 0) {
                layoutParams.setMargins(DensityUtils.dpToPx(4), 0, 0, 0);
            }

            view.setLayoutParams(layoutParams);
        }

    }
}
