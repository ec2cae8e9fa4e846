/*
 * Demo screen for TagTextView. It shows four tags from the layout with the same label in different
 * styles, then restyles the fourth tag through a chain of posted tasks. initData stores each view
 * in tagViews before styling it. The fourth entry must be set before the first task runs, because
 * every task in the chain reaches it through its back-reference to this activity. Each
 * patch-checked method asks PatchProxy first and skips its body when a patch in
 * changeQuickRedirect handles it.
 */
package com.syronix.design.test;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.R;
import com.syronix.design.base.CompatTitleActivity;
import com.syronix.design.tag.TagTextView;

import util.DensityUtils;

public class TestTagActivity extends CompatTitleActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Entries 0 to 3 follow tag_view_1 to tag_view_4; the delayed tasks use only entry 3.
     */
    public final TagTextView[] tagViews = new TagTextView[4];

    public static Intent createTestTagIntent(final Context context) {
        // A patched result is returned as is. Otherwise the intent is built with
        // FLAG_ACTIVITY_NEW_TASK, which lets a non-activity context start it.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8173, new Class[]{Context.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        return androidx.collection.a_2.e(context, TestTagActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    public final int getContentLayoutId() {
        return R.layout.dls_activity_tag_test;
    }

    @Override
    public final void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8174, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setTitleText("Tag 标签");
        tagViews[0] = findViewById(R.id.tag_view_1);
        tagViews[0].setText("标签");
        tagViews[0].setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tagViews[0].setTextColor(ContextCompat.getColor(TestTagActivity.this, R.color.dls_ff));

        tagViews[1] = findViewById(R.id.tag_view_2);
        // Outlined style with a 0.5dp blue_50 border and 2dp corners; unlike the other tags, no
        // text color is set here.
        tagViews[1].bindStrokeView(DensityUtils.dp2px(0.5f), ContextCompat.getColor(TestTagActivity.this, R.color.dls_blue_50), TagTextView.TAG_RADIUS_2DP)
                .setText("标签");
        tagViews[1].setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

        tagViews[2] = findViewById(R.id.tag_view_3);
        tagViews[2].bindSolidView(ContextCompat.getColor(TestTagActivity.this, R.color.dls_blue_8), TagTextView.TAG_RADIUS_2DP)
                .setText("标签");
        tagViews[2].setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);


        tagViews[3] = findViewById(R.id.tag_view_4);
        tagViews[3].bindSolidView(ContextCompat.getColor(TestTagActivity.this, R.color.dls_blue_50), TagTextView.radiiSubject)
                .setText("标签");
        tagViews[3].setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tagViews[3].setTextColor(ContextCompat.getColor(TestTagActivity.this, R.color.dls_ff));

        // Cycles the last tag through several styles, one step every 5 seconds
        tagViews[3].postDelayed(new TagDelayTask(TestTagActivity.this), 5000);

    }
}
