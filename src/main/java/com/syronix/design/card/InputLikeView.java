/*
 * Like button for a card bar, built on the shared input item layout with the like icon. Single
 * taps report position to the callback from setOnClickCall. Taps within 500 ms of the last
 * reported one are ignored.
 */
package com.syronix.design.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.homework.base.ResultCallback;
import com.syronix.design.R;

public class InputLikeView extends AbsInputClickView implements View.OnClickListener {
    String tag5 = "InputLikeView";

    public InputLikeView(Context context) {
        super(context);
        init(context);
    }

    public InputLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InputLikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    protected int layoutId = R.layout.uxc_card_input_item_view;

    public int getLayoutId() {
        return R.layout.uxc_card_input_item_view;
    }


    protected void init(Context context) {
        super.inflateContent(context, getLayoutId());
        // Must follow inflateContent, which creates holder.
        holder.bind(R.drawable.uxc_card_bar_item_dianzan_n, "111", R.color.c1_3);
    }

    @Override
    protected void onRepeatClick() {
    }

    @Override
    protected void onSingleClick() {
        // Returns when the context given at construction was not an Activity.
        if (activity == null) {
            return;
        }

        if (clickCallback != null) {
            clickCallback.callback(position);
        }
    }

    protected ResultCallback clickCallback;

    public void setOnClickCall(ResultCallback callback) {
        clickCallback = callback;
    }


}
