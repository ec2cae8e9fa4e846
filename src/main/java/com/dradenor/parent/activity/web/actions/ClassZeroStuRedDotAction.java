/*
 * Records whether the class home's zero-student red dot should show, based on the page's
 * "isShowRedDot" parameter. It writes 1 or 2 under a single preference key and sends nothing back
 * to the page.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.activity.classes.ClassHomePreference;

import app.prefs.PreferenceHelper;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "app_ks_ClassZeroStuRedDot")
public class ClassZeroStuRedDotAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String PARAM = "isShowRedDot";

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.JsCallback callback) throws JSONException {
        // A null activity returns before any preference is written.
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 26633, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported || activity == null) {
            return;
        }
        try {
            // Without the "isShowRedDot" key, the stored value stays as it was.
            if (params.has(PARAM)) {
                String value = params.getString(PARAM);
                // Only a value that getString turns into exactly "1" stores 1, and a numeric 1
                // counts. Any other value, such as "0", "true" or an empty string, stores 2.
                if ("1".equals(value)) { // 小红点显示
                    PreferenceHelper.putInt(ClassHomePreference.KEY_CLASS_HOME_ZERO_STUDENT_RED_DOT, 1);
                } else { // 小红点隐藏
                    PreferenceHelper.putInt(ClassHomePreference.KEY_CLASS_HOME_ZERO_STUDENT_RED_DOT, 2);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
