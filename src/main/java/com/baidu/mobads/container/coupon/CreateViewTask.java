/*
 * Builds a coupon item view around a given child view and adds it to a parent, as a task run
 * through SafeRunnable. The constructor only captures the inputs, and the work happens in safeRun.
 * safeRun creates a CouponLayout.ItemView from two flag/value pairs, attaches it, sets its start
 * and end coordinates and action listener, and then adds it full-size to the parent.
 */
package com.baidu.mobads.container.coupon;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.mobads.container.util.SafeRunnableUtils;

public class CreateViewTask extends SafeRunnableUtils.SafeRunnable {
    final ViewGroup parent;
    final View view;
    final boolean primaryEnabled;
    final int primaryValue;
    final boolean secondaryEnabled;
    final int secondaryValue;
    final boolean animated;
    final int startX;
    final int startY;
    final int endX;
    final int endY;
    final CouponLayout.ActionListener actionListener;

    public CreateViewTask(ViewGroup parent, View view, boolean primaryEnabled, int primaryValue, boolean secondaryEnabled, int secondaryValue, boolean animated, int startX, int startY, int endX, int endY, CouponLayout.ActionListener actionListener) {
        this.parent = parent;
        this.view = view;
        this.primaryEnabled = primaryEnabled;
        this.primaryValue = primaryValue;
        this.secondaryEnabled = secondaryEnabled;
        this.secondaryValue = secondaryValue;
        this.animated = animated;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.actionListener = actionListener;
    }

    @Override
    public void safeRun() {
        try {
            // The item view takes the parent's context, so it is built for the same window as the
            // container it joins.
            CouponLayout.ItemView itemView = new CouponLayout.ItemView(this.parent.getContext(), this.view, this.primaryEnabled, this.primaryValue, this.secondaryEnabled, this.secondaryValue);
            itemView.attachTo(this.parent);
            // The constructor's animated flag is stored inverted as the static flag. For example,
            // animated=false makes a static item.
            itemView.setStatic(!this.animated);
            itemView.setStartX(this.startX);
            itemView.setStartY(this.startY);
            itemView.setEndX(this.endX);
            itemView.setEndY(this.endY);
            itemView.setActionListener(this.actionListener);
            // Fresh RelativeLayout params make the item fill the parent in both dimensions.
            // attachTo is called before this addView.
            this.parent.addView(itemView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
