/*
 * Defines a titled screen for the text component. createTextViewIntent builds the intent that
 * starts it, getContentLayoutId gives the CompatTitleActivity base the textview_activity layout,
 * and initData sets the title. Methods with a PatchProxy check return the redirect's result
 * instead of running their body when the check reports the call as supported.
 */
package com.syronix.design.test;

import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.R;
import com.syronix.design.base.CompatTitleActivity;

public class TextViewActivity extends CompatTitleActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Intent createTextViewIntent(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8188, new Class[]{Context.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }

        // The context, this class and FLAG_ACTIVITY_NEW_TASK go to a_2.e, and its return value is
        // the intent.
        return androidx.collection.a_2.e(context, TextViewActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    public final int getContentLayoutId() {
        return R.layout.textview_activity;
    }

    @Override
    public final void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8189, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setTitleText("Text组件");
    }
}
