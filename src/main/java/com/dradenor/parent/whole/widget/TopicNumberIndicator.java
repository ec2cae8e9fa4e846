/*
 * Follows one ViewPager as its page-change listener and rewrites its text when a page is selected,
 * the pager is set or the page word changes.
 */
package com.dradenor.parent.whole.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Shows which result page of the search is open, as "current/count" followed by the page word
 * (R.string.question, "题").
 */
public class TopicNumberIndicator extends AppCompatTextView implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private String topicWord = "";

    public TopicNumberIndicator(Context context) {
        this(context, null);
    }

    public TopicNumberIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setTopicNumberString(int resId) {
        topicWord = getContext().getString(resId);
        update();
    }

    public void setViewPager(ViewPager pager) {
        // Detaches from the previous pager so a replaced pager no longer changes this text.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
        }
        update();
    }

    private void update() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // Empty while there is no pager, no adapter or no pages. Otherwise, for example, item 2 of
        // 5 with the word "题" gives "3/5题".
        setText(count == 0 ? "" : (viewPager.getCurrentItem() + 1) + "/" + count + topicWord);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        update();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
