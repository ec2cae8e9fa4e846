package com.dradenor.parent.activity.printer;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syronix.design.title.CommonTitleBar;
import com.syronix.design.title.template.CenterDoubleTabView;

/**
 * The two mode tabs in the middle of a print page's title bar (a CenterDoubleTabView in place of
 * the title): the picked tab is dark and bold, the other grey; a click on the other tab picks it and
 * is told to the page's listener. The tabs stay hidden until setTabs (or setup with the labels)
 * gives them their labels.
 */
public class TabBarHelper {

    private static final int COLOR_PICKED = Color.parseColor("#333333");
    private static final int COLOR_OTHER = Color.parseColor("#999999");

    private final Activity activity;
    private CenterDoubleTabView tabView;
    private TextView leftTab;
    private TextView rightTab;

    public TabBarHelper(Activity activity) {
        this.activity = activity;
    }

    /** Puts the (hidden) tabs into the title bar. */
    public void attach(CommonTitleBar titleBar) {
        if (titleBar == null || tabView != null) {
            return;
        }
        tabView = new CenterDoubleTabView(activity);
        tabView.setOrientation(LinearLayout.HORIZONTAL);
        tabView.setVisibility(View.GONE);
        leftTab = newTab();
        rightTab = newTab();
        tabView.addView(leftTab, new LinearLayout.LayoutParams(0, FrameLayout.LayoutParams.MATCH_PARENT, 1f));
        tabView.addView(rightTab, new LinearLayout.LayoutParams(0, FrameLayout.LayoutParams.MATCH_PARENT, 1f));
        titleBar.addView(tabView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    private TextView newTab() {
        TextView tab = new TextView(activity);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(16f);
        tab.setSingleLine(true);
        return tab;
    }

    /** The tabs' whole width and each tab's width, in pixels. */
    public void setTabSize(CommonTitleBar titleBar, int width, int tabWidth) {
        attach(titleBar);
        if (tabView == null) {
            return;
        }
        tabView.getLayoutParams().width = width;
        leftTab.getLayoutParams().width = tabWidth;
        rightTab.getLayoutParams().width = tabWidth;
        ((LinearLayout.LayoutParams) leftTab.getLayoutParams()).weight = 0f;
        ((LinearLayout.LayoutParams) rightTab.getLayoutParams()).weight = 0f;
        tabView.setGravity(Gravity.CENTER);
        tabView.requestLayout();
    }

    public void setup(CommonTitleBar titleBar, int width, int tabWidth) {
        setTabSize(titleBar, width, tabWidth);
    }

    /** Shows the tabs with their labels in place of the title, the right one picked if rightPicked. */
    public void setTabs(CommonTitleBar titleBar, String leftLabel, String rightLabel, boolean rightPicked,
                        final CenterDoubleTabView.OnTabClickListener listener) {
        attach(titleBar);
        if (tabView == null) {
            return;
        }
        if (titleBar.getTitleTextView() != null) {
            titleBar.getTitleTextView().setVisibility(View.INVISIBLE);
        }
        leftTab.setText(leftLabel);
        rightTab.setText(rightLabel);
        pick(rightPicked);
        leftTab.setOnClickListener(v -> {
            if (rightTab.isSelected()) {
                pick(false);
                if (listener != null) {
                    listener.onLeftClick(v);
                }
            }
        });
        rightTab.setOnClickListener(v -> {
            if (leftTab.isSelected()) {
                pick(true);
                if (listener != null) {
                    listener.onRightClick(v);
                }
            }
        });
        tabView.setVisibility(View.VISIBLE);
    }

    public void setup(CommonTitleBar titleBar, String leftLabel, String rightLabel, boolean rightPicked,
                      CenterDoubleTabView.OnTabClickListener listener) {
        setTabs(titleBar, leftLabel, rightLabel, rightPicked, listener);
    }

    private void pick(boolean right) {
        leftTab.setSelected(!right);
        rightTab.setSelected(right);
        leftTab.setTextColor(right ? COLOR_OTHER : COLOR_PICKED);
        rightTab.setTextColor(right ? COLOR_PICKED : COLOR_OTHER);
        leftTab.setTypeface(null, right ? Typeface.NORMAL : Typeface.BOLD);
        rightTab.setTypeface(null, right ? Typeface.BOLD : Typeface.NORMAL);
    }
}
