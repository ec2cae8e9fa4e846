/*
 * Collect button for a card. It inflates the shared input item layout and binds the collect icon,
 * a fixed text and a color through the holder. On a single tap it passes position to the callback
 * set with setOnClickCall.
 */
package com.syronix.design.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.homework.base.ResultCallback;
import com.syronix.design.R;

public class InputCollectView extends AbsInputClickView implements View.OnClickListener {
    String tag2 = "InputCollectView";

    public InputCollectView(Context context) {
        super(context);
        init(context);
    }

    public InputCollectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InputCollectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    protected int layoutId = R.layout.uxc_card_input_item_view;

    public int getLayoutId() {
        return R.layout.uxc_card_input_item_view;
    }

    protected void init(Context context){
        // holder exists only after inflateContent, so bind must come after it.
        super.inflateContent(context, getLayoutId());
        holder.bind(R.drawable.uxc_card_bar_item_collect,"111", R.color.c1_3);
    }

    /**
     * Keeps the base onRepeatClick, so each tap within 500 ms of the previous one pushes the
     * window on. A steady run of fast taps therefore fires only once.
     */
    @Override
    protected void onSingleClick() {
        // Taps are ignored when the view was not created with an Activity context.
        if (activity == null) {
            return;
        }
        if (clickCallback != null) {
            clickCallback.callback(position);
        }
    }

    protected ResultCallback clickCallback;
    public void setOnClickCall(ResultCallback callback){
        clickCallback = callback;
    }



}
