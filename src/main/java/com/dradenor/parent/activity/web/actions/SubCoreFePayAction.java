/*
 * Extends the core front-end pay action and overrides only activity-result handling. It forwards
 * the request code, result code and intent to the PayManager singleton when an activity is
 * present.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.action.core.CoreFePayAction;
import com.syronix.pay.PayManager;

public final class SubCoreFePayAction extends CoreFePayAction {
    @Override
    public void onActivityResult(Activity activity, HybridWebView hybridWebView, int requestCode, int resultCode, Intent intent) {
        if (activity != null) {
            PayManager.getInstance().onActivityResult(activity, requestCode, resultCode, intent);
        }
    }
}
