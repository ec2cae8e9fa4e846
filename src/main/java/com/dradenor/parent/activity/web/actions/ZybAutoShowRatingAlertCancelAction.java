/*
 * Handles the autoShowRatingAlertCancel web call. After checking that the activity is still alive
 * and that arguments exist, it writes a reminder interval in days and the value of b_2.a() under
 * two MultiSpeedPlayerPreference keys via m.a. Failures reply through the callback with a JSON
 * error string carrying code 0; success sends no reply.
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
import com.dradenor.parent.common.video.e.b_2;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * @scene 前端取消视频播放评价弹窗时调用，记录再次提醒的间隔天数和取消时间。
 */
@FeAction(name = "autoShowRatingAlertCancel")
public final class ZybAutoShowRatingAlertCancelAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 入参
     * - 【day】多长时间后再次唤醒
     */
    @Deprecated
    public static final String INPUT_DAY = "day";
    @Deprecated
    public static final int DEFAULT_DAY = 7;
    private static final ZybAutoShowRatingAlertCancelAction.Companion Companion = new ZybAutoShowRatingAlertCancelAction.Companion(null);

    /**
     * WebAction 的执行回调函数，WebAction 的入参和 JS 交互的协议等在这里处理
     *
     * @param activity 界面的 activity 对象
     * @param args     输入参数，以 JSONObject 的形式出现
     * @param callback 结果回调对象
     * @throws JSONException
     */
    @Override
    public void onAction(Activity activity,
                         JSONObject args,
                         com.baidu.homework.common.ui.widget.HybridWebView.JsCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, args, callback}, this, changeQuickRedirect, false, 23483, new Class[]{Activity.class, JSONObject.class, com.baidu.homework.common.ui.widget.HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Checked first, so a gone activity is reported even when args is also null.
        if (ActivityUtils.isActivityGone(activity)) {
            if (callback != null) {
                callback.call("{\"code\":0, \"error\":\"activity is destroy\"}");
            }

        } else if (args == null) {
            if (callback != null) {
                callback.call("{\"code\":0, \"error\":\"params must not be null\"}");
            }

        } else {
            // optInt returns 7 when day is missing or not numeric; a numeric string such as "3" is
            // parsed to 3.
            int intervalDay = args.optInt(INPUT_DAY, 7);
            // Zero and negatives also fall back, e.g. day -2 is stored as 7, so the stored
            // interval is at least 1.
            if (intervalDay <= 0) {
                intervalDay = 7;
            }

            // The interval and the b_2.a() value are written together in this branch, so they
            // change as a pair.
            m.a(MultiSpeedPlayerPreference.KEY_USER_CANCEL_RATE_DIALOG_INTERVAL_DAY, intervalDay);
            m.a(MultiSpeedPlayerPreference.KEY_USER_CANCEL_RATE_DIALOG_LAST_TIME, b_2.a());
        }
    }

    /**
     * 伴生类
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
