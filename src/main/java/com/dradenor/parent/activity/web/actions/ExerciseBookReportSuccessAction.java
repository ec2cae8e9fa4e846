/*
 * Runs when the page calls app_ks_exerciseBookReportSuccess and records the success in three
 * places. It stamps the current time in ReportSuccessTracker, records a refresh time in
 * ShareUtilsHolder and sets the needsReportRefresh flag on CalreVanResultActivity. The page is
 * never answered.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.calrevan.search.single.CalreVanResultActivity;
import com.dradenor.calrevan.utils.ShareUtilsHolder;

import js.ReportSuccessTracker;

import org.json.JSONObject;

@FeAction(name = "app_ks_exerciseBookReportSuccess")
public final class ExerciseBookReportSuccessAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject param, HybridWebView.JsCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{activity, param, returnCallback}, this, changeQuickRedirect, false, 26768, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        ReportSuccessTracker.INSTANCE.reportCurrentTimeStamp();
        ShareUtilsHolder.INSTANCE.recordRefreshTime();
        // This static flag is only set here; nothing in this action ever clears it.
        CalreVanResultActivity.needsReportRefresh = true;
    }
}
