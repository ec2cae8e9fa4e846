/*
 * Screen that shows four RoundRecyclingImageView instances bound to the same image ids but given
 * different corner radii, so rounded-corner rendering can be compared. A static factory builds its
 * launch Intent, getContentLayoutId supplies its layout id, and initData sets the title, finds
 * each view, binds it and sets its radius.
 */
package com.syronix.design.test;

import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.R;
import com.syronix.design.base.CompatTitleActivity;
import com.syronix.design.widget.RoundRecyclingImageView;

public class TestFilletActivity extends CompatTitleActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Intent createTestFilletIntent(Context context) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8087, new Class[]{Context.class}, Intent.class);
        // When a hot patch is registered in changeQuickRedirect for this method, PatchProxy runs
        // it and its result is returned in place of the body below; every PatchProxy check in this
        // class follows that pattern.
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }

        return androidx.collection.a_2.e(context, TestFilletActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    public final int getContentLayoutId() {
        return 2131492923;
    }

    /**
     * Holds exactly four views, filled in order by initData; indexes 0 to 3 match test_fillet_1
     * to test_fillet_4.
     */
    public final RoundRecyclingImageView[] filletViews = new RoundRecyclingImageView[4];

    // 初始化View和设置数据
    @Override
    public final void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8088, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        setTitleText("Fillet");

        filletViews[0] = findViewById(R.id.test_fillet_1);
        // Each view gets an empty string and the same resource id twice, so the four differ only
        // in the dimension id passed to setCornerRadiusForDimen next.
        filletViews[0].bind("", 2131231053, 2131231053);
        filletViews[0].setCornerRadiusForDimen(2131165187);

        filletViews[1] = findViewById(R.id.test_fillet_2);
        filletViews[1].bind("", 2131231053, 2131231053);
        filletViews[1].setCornerRadiusForDimen(2131165188);

        filletViews[2] = findViewById(R.id.test_fillet_3);
        filletViews[2].bind("", 2131231053, 2131231053);
        filletViews[2].setCornerRadiusForDimen(2131165184);

        filletViews[3] = findViewById(R.id.test_fillet_4);
        filletViews[3].bind("", 2131231053, 2131231053);
        filletViews[3].setCornerRadiusForDimen(2131165186);
    }

}
