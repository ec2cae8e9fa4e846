/*
 * Hands the page's "url" to the system as an ACTION_VIEW intent in the BROWSABLE category, so
 * another app shows it rather than this web view. The callback is never used.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "openWebPager")
public class OpenPhoneWebPagerAction extends WebAction {
    private static final String OPEN_URL = "url";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonData, HybridWebView.JsCallback callback) throws JSONException {
        // A missing "url" makes getString throw JSONException out of the method. An empty url or a
        // null activity just returns.
        if (PatchProxy.proxy(new Object[]{activity, jsonData, callback}, this, changeQuickRedirect, false, 26863, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported || activity == null || TextUtils.isEmpty(jsonData.getString(OPEN_URL))) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(jsonData.getString(OPEN_URL));
        intent.setData(uri);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // Clearing the component and the selector leaves resolution to the URI and the category
        // alone.
        intent.setComponent(null);
        intent.setSelector(null);
        // When no activity can handle the URI, startActivity throws ActivityNotFoundException. It
        // is swallowed here, so the page gets no error.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
