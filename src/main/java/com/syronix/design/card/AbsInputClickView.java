/*
 * Base for small clickable card items. A subclass inflates its layout with inflateContent and
 * binds content through the InputItemHolder created there. It then overrides onSingleClick and
 * onRepeatClick to react to taps, which onClick separates using a 500 ms window.
 */
package com.syronix.design.card;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syronix.design.card.util.InputItemHolder;

public abstract class AbsInputClickView extends LinearLayout implements View.OnClickListener {

    protected View rootView;
    protected Activity activity;
    protected Context context;
    protected int position;
    protected InputItemHolder holder;

    String tag = "AbsInputClickView";
    public ImageView iconView;

    public AbsInputClickView(Context context) {
        super(context);
    }

    public AbsInputClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsInputClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Must run before holder or iconView is used; subclasses call it from their constructors.
     * activity stays null when the context is not an Activity. Inflating with this as root and
     * attachToRoot set to true returns this view itself. So rootView is this layout and the click
     * listener is set on it, which is why onClick accepts only v == this.
     */
    protected void inflateContent(Context context, int layoutId) {
        this.context = context;
        if (this.context instanceof Activity) {
            activity = (Activity) this.context;
        }
        rootView = LayoutInflater.from(this.context).inflate(layoutId, this, true);
        if (rootView != null) {
            if (rootView != null) {
                holder = new InputItemHolder(rootView);
                rootView.setVisibility(View.VISIBLE);
                rootView.setOnClickListener(this);
                iconView = holder.iconView;
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (v == null || v != this) {
            return;
        }

        // 500ms内的再次点击视为重复点击
        if (System.currentTimeMillis() - lastClickTime > 500) {
            lastClickTime = System.currentTimeMillis();
            onSingleClick();
        } else {
            onRepeatClick();
        }
    }


    protected void onSingleClick() {

    }

    long lastClickTime;

    /**
     * Refreshing the time stretches the window through a burst of taps. Subclasses that override
     * this without refreshing it measure the window from the last single click instead.
     */
    protected void onRepeatClick() {
        lastClickTime = System.currentTimeMillis();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }


}
