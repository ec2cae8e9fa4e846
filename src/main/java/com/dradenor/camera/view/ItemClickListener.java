/*
 * Click handler bound to one item index of a LinearLayout container. It forwards the click and
 * that index to a static handler chosen by kind.
 */
package com.dradenor.camera.view;

import android.view.View;
import android.widget.LinearLayout;

import com.dradenor.parent.widget.RatioGroup;

/**
 * kind 为 0 时转给 HorizontalScrollPickView，否则转给 RatioGroup。
 */
public final class ItemClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        switch (kind){
            case 0:
                // Here container must really be a HorizontalScrollPickView, and in the default
                // branch a RatioGroup, or the cast throws ClassCastException.
                HorizontalScrollPickView.onItemClick((HorizontalScrollPickView)container,position,v);
                break;
            default:
                RatioGroup.onItemClick((RatioGroup)container,position,v);
        }
    }

    public final LinearLayout container;
    public final int position;
    public final int kind;
    public ItemClickListener(int position, LinearLayout container,int kind){
        this.kind = kind;
        this.container = container;
        this.position = position;
    }
}
