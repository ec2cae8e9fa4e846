/*
 * Builds one title tab per page of a bound support or androidx ViewPager, and keeps the selected
 * tab and the pager's page in step in both directions.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;

/**
 * Stand-in for FlycoTabLayout's SlidingTabLayout (not served): a scrollable row with one title tab
 * per page of the ViewPager it is bound to. Tapping a tab turns the pager to that page (or reports
 * a reselect), and turning the pager selects the tab; the selected title is bold. It binds a pager
 * of the support library or of androidx, whichever its caller has.
 */
public class SlidingTabLayout extends HorizontalScrollView
        implements ViewPager.OnPageChangeListener, androidx.viewpager.widget.ViewPager.OnPageChangeListener {
    private final LinearLayout tabsContainer;
    private final List<TextView> titleViews = new ArrayList<>();
    private ViewPager viewPager;
    private androidx.viewpager.widget.ViewPager xViewPager;
    /** Turns the bound pager to a page. */
    private IntConsumer turnPager = position -> { };
    private OnTabSelectListener listener;
    private int currentTab;

    public SlidingTabLayout(Context context) {
        this(context, null, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Builds one tab per page, titled by the adapter's page titles. */
    public void setViewPager(ViewPager pager) {
        unbind();
        viewPager = pager;
        pager.addOnPageChangeListener((ViewPager.OnPageChangeListener) this);
        turnPager = pager::setCurrentItem;
        PagerAdapter adapter = pager.getAdapter();
        List<CharSequence> titles = new ArrayList<>();
        // A pager without an adapter gets an empty tab row in this stub, while the library throws
        // IllegalStateException when the pager or its adapter is null.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            titles.add(adapter.getPageTitle(i));
        }
        buildTabs(titles, pager::getCurrentItem);
    }

    /** The same for an androidx pager. */
    public void setViewPager(androidx.viewpager.widget.ViewPager pager) {
        unbind();
        xViewPager = pager;
        pager.addOnPageChangeListener((androidx.viewpager.widget.ViewPager.OnPageChangeListener) this);
        turnPager = pager::setCurrentItem;
        androidx.viewpager.widget.PagerAdapter adapter = pager.getAdapter();
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            titles.add(adapter.getPageTitle(i));
        }
        buildTabs(titles, pager::getCurrentItem);
    }

    /** Builds the tabs again from the bound pager's adapter, after its pages changed. */
    public void notifyDataSetChanged() {
        if (viewPager != null) {
            setViewPager(viewPager);
        } else if (xViewPager != null) {
            setViewPager(xViewPager);
        }
    }

    private void unbind() {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener((ViewPager.OnPageChangeListener) this);
        }
        if (xViewPager != null) {
            xViewPager.removeOnPageChangeListener((androidx.viewpager.widget.ViewPager.OnPageChangeListener) this);
        }
        viewPager = null;
        xViewPager = null;
    }

    private void buildTabs(List<CharSequence> titles, java.util.function.IntSupplier currentItem) {
        tabsContainer.removeAllViews();
        titleViews.clear();
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView title = new TextView(getContext());
            CharSequence text = titles.get(i);
            title.setText(text == null ? "" : text);
            title.setGravity(Gravity.CENTER);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            title.setPadding(padding, 0, padding, 0);
            title.setOnClickListener(v -> {
                if (currentItem.getAsInt() != position) {
                    turnPager.accept(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                } else if (listener != null) {
                    listener.onTabReselect(position);
                }
            });
            titleViews.add(title);
            tabsContainer.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        updateSelection(currentItem.getAsInt());
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public TextView getTitleView(int position) {
        return titleViews.get(position);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int position) {
        turnPager.accept(position);
        updateSelection(position);
    }

    private void updateSelection(int position) {
        currentTab = position;
        for (int i = 0; i < titleViews.size(); i++) {
            titleViews.get(i).setTypeface(i == position ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    /**
     * This stub draws no indicator and never scrolls the row to keep the selected tab in view,
     * unlike the library, which moves its indicator and scrolls here as the pager slides.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
