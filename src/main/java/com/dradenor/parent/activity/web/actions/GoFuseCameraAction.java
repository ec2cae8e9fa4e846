/*
 * Handles "GoFuseCameraAction" by choosing a camera entry from the integer "type" parameter. Type
 * 0 launches the standard correction camera and type 1 launches the whole-entry launcher. Other
 * values do nothing, and no reply is sent.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.camerasdk.CameraSdkLauncher;
import com.dradenor.parent.whole.utils.WholeEntryLauncher;

import org.json.JSONObject;

@FeAction(name = "GoFuseCameraAction")
public class GoFuseCameraAction extends WebAction {

    // 必传; type 0:标准版拍作业， 1:融合版
    private int type = 0;

    /**
     * Parameter key. A missing or non-integer value reads as 0, which selects the standard camera.
     */
    public static final String INPUT_PARAM_TYPE = "type";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.JsCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 26793, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without an activity neither launcher can start, so it returns before reading params.
        if (activity == null) {
            return;
        }
        if (params != null) {
            type = params.optInt(INPUT_PARAM_TYPE, 0);
        }
        if (type == 0) {
            // type==0; 标准版
            CameraSdkLauncher.launchCorrectCamera(activity, null, false, null);
        } else if (type == 1) {
            // Only type 1 reaches this launcher; any value other than 0 and 1 falls through with
            // no action.
            WholeEntryLauncher.checkPermissionAndLaunch(activity);
        }
    }
}
