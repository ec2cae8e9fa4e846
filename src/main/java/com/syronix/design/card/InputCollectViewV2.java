/*
 * Variant of the input collect card with its own layout and styling. initView passes this class's
 * layout id to the parent's initView, then gives the shared likeViewHolder a starting background,
 * color and string. refreshView records the view type and restyles the holder with one of two
 * background and color pairs, passing the image URL through.
 */
package com.syronix.design.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.syronix.design.R;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InputCollectViewV2 extends InputCollectView implements View.OnClickListener {

    /**
     * Passed to both PatchProxy.proxy guards below, along with each call's arguments and their
     * types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    String TAG = "InputCollectViewV2";

    public InputCollectViewV2(Context context) {
        super(context);
    }

    public InputCollectViewV2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public InputCollectViewV2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        // This id reaches the parent through initView below.
        return R.layout.input_collect_layout_v2;
    }

    @Override
    public void initView(Context context) {
        // If the proxy reports the call as supported, the method returns at once and none of the
        // setup below runs.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7364, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.initView(context, getLayoutId());

        likeViewHolder.initStyle(R.drawable.bg_input_collect_view_v2, R.color.white_0, "111");

    }


    @Override
    public void refreshView(int type, String imageUrl) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type), imageUrl}, this, changeQuickRedirect, false, 7365, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Recorded on every call that gets past the guard, whichever style branch follows.
        this.curViewType = type;
        // type 1 uses the highlighted style, any other type the default one
        if (type == 1) {
            likeViewHolder.updateStyle(R.drawable.bg_input_collect_view_v2, R.color.white_0, imageUrl);
        } else {
            likeViewHolder.updateStyle(R.drawable.bg_input_collect_view_img_default, R.color.gray_f4f5f7_1, imageUrl);
        }

    }


}
