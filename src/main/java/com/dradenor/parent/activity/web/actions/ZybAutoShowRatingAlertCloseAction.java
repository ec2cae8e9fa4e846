/*
 * Handles the autoShowRatingAlertClose web call by writing true under
 * MultiSpeedPlayerPreference.KEY_USER_RATE_DIALOG_NOT_REMIND_AGAIN through m.a. The arguments are
 * never read. Only a gone activity produces a reply, a JSON error string with code 0.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.m;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import app.hybrid2.ActivityUtils;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.common.video.MultiSpeedPlayerPreference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @scene 前端关闭视频播放评价弹窗时调用，添加不再提醒记录。
 */
@FeAction(name = "autoShowRatingAlertClose")
public final class ZybAutoShowRatingAlertCloseAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * WebAction 的执行回调函数，WebAction 的入参和 JS 交互的协议等在这里处理
     *
     * @param activity 界面的 activity 对象
     * @param args     输入参数，以 JSONObject 的形式出现
     * @param callback 结果回调对象
     * @throws JSONException
     */
    @Override
    public void onAction(Activity activity, JSONObject args, com.baidu.homework.common.ui.widget.HybridWebView.JsCallback callback) throws JSONException {
        // When PatchProxy reports the call as supported, the rest of the body is skipped; each
        // patched method here carries its own numeric id.
        if (PatchProxy.proxy(new Object[]{activity, args, callback}, this, changeQuickRedirect, false, 23484, new Class[]{Activity.class, JSONObject.class, com.baidu.homework.common.ui.widget.HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // The flag is written only while the activity is alive; repeated calls write the same true
        // and leave the same result.
        if (ActivityUtils.isActivityGone(activity)) {
            if (callback != null) {
                callback.call("{\"code\":0, \"error\":\"activity is destroy\"}");
            }

        } else {
            m.a(MultiSpeedPlayerPreference.KEY_USER_RATE_DIALOG_NOT_REMIND_AGAIN, true);
        }
    }
}
