/*
 * Screen that fills four list-row layouts with the same pair of solid-background tag labels.
 * createTestListIntent builds its launch Intent, and initData sets the title, then hands each
 * container to bindTagViews, which looks up two TagTextViews inside it and styles them
 * identically.
 */
package com.syronix.design.test;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.R;
import com.syronix.design.base.CompatTitleActivity;
import com.syronix.design.tag.TagTextView;

public class TestListActivity extends CompatTitleActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Intent createTestListIntent(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8089, new Class[]{Context.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }

        return androidx.collection.a_2.e(context, TestListActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    public final int getContentLayoutId() {
        return 2131492935;
    }

    @Override
    public final void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8090, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        setTitleText("list item");

        // The layout variable is reused for the second container; each of the four containers must
        // hold views with ids test_list_tag_btn and test_list_tag_inside, or bindTagViews calls
        // methods on null and throws.
        View layout = findViewById(R.id.test_list_tag_layout);
        bindTagViews(layout);

        layout = findViewById(R.id.test_list_btn_layout);
        bindTagViews(layout);

        View layoutLeft = findViewById(R.id.test_list_btn_layout_left);
        bindTagViews(layoutLeft);
        View layoutRight = findViewById(R.id.test_list_btn_layout_right);
        bindTagViews(layoutRight);

    }

    /**
     * Lookups run on the given container rather than on the activity, so the same child ids can
     * repeat in each of the four rows without clashing.
     */
    public final void bindTagViews(View layout) {

        if (PatchProxy.proxy(new Object[]{layout}, this, changeQuickRedirect, false, 8091, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        TagTextView tv = layout.findViewById(R.id.test_list_tag_btn);
        // bindSolidView returns an object that accepts setText, so background colour, the
        // TAG_RADIUS_2DP radius and the label are set in one chain; the text size is in sp, so it
        // scales with the user's font setting.
        tv.bindSolidView(ContextCompat.getColor(this, 2131099773), TagTextView.TAG_RADIUS_2DP).setText("标签");
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
        tv.setTextColor(ContextCompat.getColor(this, 2131099761));

        tv = layout.findViewById(R.id.test_list_tag_inside);
        tv.bindSolidView(ContextCompat.getColor(this, 2131099773), TagTextView.TAG_RADIUS_2DP).setText("标签");
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
        tv.setTextColor(ContextCompat.getColor(this, 2131099761));

    }

}
