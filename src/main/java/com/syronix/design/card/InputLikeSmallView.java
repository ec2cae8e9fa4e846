/*
 * Small like button. It inflates its own layout and binds the small like icon, a fixed text and a
 * color. On a single tap it passes position to the callback set with setOnClickCall.
 */
package com.syronix.design.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.homework.base.ResultCallback;
import com.syronix.design.R;

public class InputLikeSmallView extends AbsInputClickView implements View.OnClickListener {
    String tag4 = "InputLikeSmallView";

    public InputLikeSmallView(Context context) {
        super(context);
        init(context);
    }

    public InputLikeSmallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InputLikeSmallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    protected int layoutId = R.layout.uxc_card_hot_input_like_iview;

    public int getLayoutId() {
        return R.layout.uxc_card_hot_input_like_iview;
    }


    protected void init(Context context) {
        // bind relies on the holder created by inflateContent, so the order matters.
        super.inflateContent(context, getLayoutId());
        holder.bind(R.drawable.uxc_card_item_hot_dianzan_small, "111", R.color.c1_3);
    }

    @Override
    protected void onRepeatClick() {
    }

    @Override
    protected void onSingleClick() {
        // Without an Activity context, taps do nothing.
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
