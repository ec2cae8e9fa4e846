/*
 * Closes every open ZybWebActivity whose current URL belongs to a named flow. onAction reads
 * flowName from the page and hands it to closePage. closePage walks the shared
 * ActivityLifecycleTracker.activityStack from top to bottom and asks shouldClose about each web
 * page's URL. Each matching page is finished and unlinked from the stack.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.activity.web.ZybWebActivity;
import com.dradenor.parent.base.ActivityLifecycleTracker;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

import app.prefs.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "exitWebviewFlow")
public class ExitWebviewFlowAction extends WebAction {

    /**
     * This serves both as the JSON key read from the page and as the query parameter name matched
     * in page URLs.
     */
    private final String FLOW_NAME = "flowName";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject param, HybridWebView.JsCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, param, returnCallback}, this, changeQuickRedirect, false, 26770, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        String flowName = param.optString(FLOW_NAME, "");
        // An absent or empty flowName closes nothing.
        if (TextUtils.isEmpty(flowName)) {
            return;
        }
        closePage(flowName);
    }

    public boolean shouldClose(String pageUrl, String flowName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pageUrl, flowName}, this, changeQuickRedirect, false, 26771, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // This is a plain substring test. For flowName pay, a URL such as page?flowName=pay&x=1
        // matches, while page?flow=pay does not, and an empty URL never matches.
        return !StringUtils.isEmpty(pageUrl) && pageUrl.contains(FLOW_NAME + "=" + flowName);
    }

    public void closePage(String flowName) {
        if (PatchProxy.proxy(new Object[]{flowName}, this, changeQuickRedirect, false, 26772, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        LinkedList<WeakReference<Activity>> activityStack = ActivityLifecycleTracker.activityStack;
        // Walking from the last index down means a removal only shifts entries already visited, so
        // no remaining index is skipped.
        int size = activityStack.size() - 1;
        for (int i = size; i >= 0; i--) {
            String url = "";
            WeakReference<Activity> activity = activityStack.get(i);
            // Cleared references, activities that are not ZybWebActivity, and pages whose WebView
            // has no URL are all passed over but left in the stack.
            if (activity.get() == null) {
                continue;
            }
            if (activity.get() instanceof ZybWebActivity) {
                url = ((ZybWebActivity) activity.get()).webView.getUrl();
            } else {
                continue;
            }
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            boolean shouldClose = shouldClose(url, flowName);
            // A matching page has its activity finished, and this same WeakReference object is
            // removed from the shared stack.
            if (shouldClose) {
                activity.get().finish();
                activityStack.remove(activity);
            }
        }
    }
}
