/*
 * Launches another installed app whose package a web page names, using the package manager's
 * launch intent for that package. onAction reads the name, goOtherApp forwards it, and
 * doStartApplicationWithPackageName resolves and starts the intent. When there is no intent, it
 * shows a toast for two known packages.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.base.BaseApplication;
import com.dradenor.parent.utils.ToastUtil;

import org.json.JSONObject;

public final class GoOtherAppAction extends WebAction {
    private static final String ACTION_PARAM_PACKAGENAME = "packagename";
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback callback) {
        // The callback is never used, so the page gets no result whether or not the launch
        // happened.
        if (activity != null && jsonObject != null) {
            // A missing key falls back to the empty string rather than null.
            String packageName = jsonObject.optString(ACTION_PARAM_PACKAGENAME, "");
            goOtherApp(activity, packageName);
        }
    }

    public final void goOtherApp(Activity activity, String packageName) {
        doStartApplicationWithPackageName(activity, packageName);
    }

    public final void doStartApplicationWithPackageName(Activity activity, String packageName) {
        Application application = BaseApplication.getApplication();
        // The package is resolved through the application context; a null intent means the package
        // is not installed or has no launcher entry.
        Intent launchIntent = application.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent != null) {
            activity.startActivity(launchIntent);
        } else if ("com.tencent.mm".equals(packageName)) {
            ToastUtil.showToast("请先安装微信");
        } else if ("com.tencent.mobileqq".equals(packageName)) {
            ToastUtil.showToast("请先安装QQ");
        }
    }
}
