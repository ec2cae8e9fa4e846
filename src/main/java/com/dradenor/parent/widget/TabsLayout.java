/*
 * Horizontal strip of text tabs inflated from a layout resource, with selection styling and
 * one-shot alignment against an anchor view. init inflates the layout into this view, collects
 * each child of the container as a tab and registers this view as their click listener.
 * setCurrentTab then styles the tabs, and setLayoutCenter pads the container so the first or third
 * tab lines up with an anchor before scrolling to that end. Touches reaching this view are not
 * consumed, so its scroll position is moved through fullScroll rather than by dragging.
 */
package com.dradenor.parent.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.utils.ScreenUtil;

public class TabsLayout extends HorizontalScrollView implements View.OnClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Tab indices in container child order; setCurrentTab and getTextColorSelector take these
     * values.
     */
    public static final int TAB_VOICE = 0;
    public static final int TAB_PIC = 1;
    public static final int TAB_TEXT = 2;

    /**
     * Container whose children are the tabs; setLayoutCenter adjusts its padding.
     */
    private ViewGroup mViewGroup;
    /**
     * One entry per container child, in child order; stays null if inflation threw before it was
     * created.
     */
    private TextView[] mTabs;

    /**
     * Static accessors through which the anonymous runnables in setLayoutCenter reach the private
     * container and tab array.
     */
    public static TextView[] access$000(TabsLayout tabsLayout) { return tabsLayout.mTabs; }

    public static ViewGroup access$100(TabsLayout tabsLayout) { return tabsLayout.mViewGroup; }

    public interface OnTabsClickListener{
    }

    private OnTabsClickListener mListener;

    public TabsLayout(@NonNull Context context) {
        this(context, null);
    }

    public TabsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Returns the position of view in mTabs, and 0 both for the first tab and for a view that is
     * not a tab.
     */
    private int getTabIndex(View view) {
        if (mTabs != null) {
            for (int i = 0; i < mTabs.length; i++) {
                if (mTabs[i] == view) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Any exception during inflation or the TextView casts is printed and swallowed, leaving
     * mViewGroup or mTabs null or, if a cast fails midway, partly filled.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32573, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
        try {
            LayoutInflater.from(getContext()).inflate(2131493729, this, true);
            mViewGroup = findViewById(2131299417);
            mTabs = new TextView[mViewGroup.getChildCount()];
            for (int i = 0; i < mViewGroup.getChildCount(); i++) {
                mTabs[i] = (TextView) mViewGroup.getChildAt(i);
                mTabs[i].setOnClickListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returning false means this view never consumes touches itself, so a user drag does not
     * scroll the strip.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * Picks between two color lists by value: 1 (TAB_PIC when called from setCurrentTab) gets one
     * resource, and any other value gets the other.
     */
    public ColorStateList getTextColorSelector(int textSelectedColor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(textSelectedColor)}, this, changeQuickRedirect, false, 32575, new Class[]{Integer.TYPE}, ColorStateList.class);
        if (result.isSupported) {
            return (ColorStateList) result.result;
        }
        if (textSelectedColor == 1) {
            return ContextCompat.getColorStateList(getContext(), 2131100368);
        }
        return ContextCompat.getColorStateList(getContext(), 2131100367);
    }

    public void setOnTabsClickListener(OnTabsClickListener listener) {
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 32577, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        getTabIndex(view);
    }

    /**
     * Marks the tab at index tab as selected and bold and all others unselected and normal; an
     * index outside 0..length−1 leaves every tab unselected. Every tab gets the same color list,
     * chosen from the selected index.
     */
    public void setCurrentTab(int tab) {
        if (PatchProxy.proxy(new Object[]{new Integer(tab)}, this, changeQuickRedirect, false, 32574, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mTabs != null) {
            for (int i = 0; i < mTabs.length; i++) {
                mTabs[i].setTextColor(getTextColorSelector(tab));
                if (i == tab) {
                    mTabs[i].setSelected(true);
                    mTabs[i].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    mTabs[i].setSelected(false);
                    mTabs[i].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
        }
    }

    /**
     * Does nothing without an anchor or container. The work is posted so it runs after layout,
     * once anchor and tab widths are measured; only gravity 3 (Gravity.LEFT) and 5 (Gravity.RIGHT)
     * have an effect.
     */
    public void setLayoutCenter(final View anchor, final int gravity) {
        if (PatchProxy.proxy(new Object[]{anchor, new Integer(gravity)}, this, changeQuickRedirect, false, 32576, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (anchor == null || mViewGroup == null) {
            return;
        }
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32578, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ViewGroup.LayoutParams lp;
                int anchorWidth = anchor.getWidth();
                if (gravity == 3) {
                    // Left padding that centers the first tab under the anchor; e.g. an anchor 300
                    // wide and a tab 100 wide give (300 − 100) / 2 = 100.
                    int marginLeft = (anchorWidth - TabsLayout.access$000(TabsLayout.this)[0].getWidth()) / 2;
                    TabsLayout.access$100(TabsLayout.this).setPadding(marginLeft, TabsLayout.access$100(TabsLayout.this).getPaddingTop(), TabsLayout.access$100(TabsLayout.this).getPaddingRight(), TabsLayout.access$100(TabsLayout.this).getPaddingBottom());
                    // Scrolling is posted again so it runs after the new padding is laid out; 17
                    // is View.FOCUS_LEFT, which scrolls to the start.
                    post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override // java.lang.Runnable
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32579, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            TabsLayout.this.fullScroll(17);
                        }
                    });
                } else if (gravity == 5) {
                    // Caps the strip at half the screen plus half the anchor; e.g. a 1080 screen
                    // and 300 anchor give 540 + 150 = 690, and with a 100-wide third tab the
                    // padding is 100, so a 650-wide container needs 750 > 690 and the width is
                    // clamped to 690.
                    int maxMarginRight = (ScreenUtil.getAppScreenWidth() / 2) + (anchorWidth / 2);
                    // Reads the third tab, so this branch needs at least three tabs.
                    int marginRight = (anchorWidth - TabsLayout.access$000(TabsLayout.this)[2].getWidth()) / 2;
                    if (TabsLayout.access$100(TabsLayout.this).getWidth() + marginRight > maxMarginRight && (lp = TabsLayout.this.getLayoutParams()) != null) {
                        lp.width = maxMarginRight;
                        TabsLayout.this.setLayoutParams(lp);
                        TabsLayout.this.requestLayout();
                    }
                    TabsLayout.access$100(TabsLayout.this).setPadding(TabsLayout.access$100(TabsLayout.this).getPaddingLeft(), TabsLayout.access$100(TabsLayout.this).getPaddingTop(), marginRight, TabsLayout.access$100(TabsLayout.this).getPaddingBottom());
                    // 66 is View.FOCUS_RIGHT, scrolling to the end once the padding and width
                    // changes apply.
                    post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override // java.lang.Runnable
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32580, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            TabsLayout.this.fullScroll(66);
                        }
                    });
                }
            }
        });
    }
}
