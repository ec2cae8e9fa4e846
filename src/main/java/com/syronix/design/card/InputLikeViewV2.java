/*
 * Reuses the parent input-like view with a second layout and changes how the like icon is styled.
 * The layout comes from getLayoutId during initView. refreshView records the view type and picks
 * the resource id and color from it.
 */
package com.syronix.design.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class InputLikeViewV2 extends InputLikeView implements View.OnClickListener {
    String TAG = "InputLikeViewV2";

    public InputLikeViewV2(Context context) {
        super(context);
    }

    public InputLikeViewV2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InputLikeViewV2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public int getLayoutId() {
        return com.syronix.design.R.layout.kiwi_input_like_layout_v2;
    }

    @Override
    public void initView(Context context) {
        // Passes this class's layout id to the parent's two-argument initView, so the parent's
        // setup runs with the v2 layout.
        super.initView(context, getLayoutId());
        likeViewHolder.a(com.syronix.design.R.id.iv_like, com.syronix.design.R.color.kiwi_h2,"111");
    }

    @Override
    public void refreshView(int viewType, String likeStr) {
        // Stored before branching, so curViewType holds the latest type whichever branch runs.
        curViewType = viewType;
        // Only type 1 uses iv_like with kiwi_h2; any other value, such as 0 or 2, takes the else
        // branch with kiwi_p8.
        if (viewType == 1) {
            likeViewHolder.b(com.syronix.design.R.id.iv_like,com.syronix.design.R.color.kiwi_h2, likeStr);
        } else {
            likeViewHolder.b(2131232978, com.syronix.design.R.color.kiwi_p8,likeStr);
        }
    }
}
