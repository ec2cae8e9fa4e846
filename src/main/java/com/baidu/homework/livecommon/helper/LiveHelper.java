/*
 * Collects unrelated static helpers for live pages: opening a URL, formatting prices and
 * durations, reading screen and status bar sizes, prompting about mobile data, toggling full
 * screen, and recording which accounts have logged in. Most methods stand alone; only
 * recordLoginUser keeps state across calls, in two preference keys.
 */
package com.baidu.homework.livecommon.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.baidu.homework.callback.ResultCallback;
import com.baidu.homework.common.utils.NetworkUtils;
import com.baidu.homework.common.utils.ServerTimeUtils;
import com.baidu.homework.livecommon.LiveCommonManager;
import com.baidu.homework.livecommon.params.LegacyLogHelper;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.ui.PrefsHelper;
import app.util.RomDetector;
import com.baidu.homework.router.RouteFunction;
import com.baidu.homework.router.RouterIntentFactory;
import com.syronix.dialogs.DialogAction;
import com.syronix.dialogs.MDialog;

public class LiveHelper {

    /**
     * An empty URL is ignored. If the router cannot build a web intent and the app is the parent
     * app, the URL goes through ARouter's openwindow path instead; in any other app nothing opens.
     */
    public static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = null;
        Bundle bundle = new Bundle();
        bundle.putString("gotourl", url);
        try {
            intent = RouterIntentFactory.createIntent(RouteFunction.WEBURL, bundle);
        } catch (Exception e) {
            LegacyLogHelper.logError(e.getMessage(), e);
        }

        if (null != intent) {
            context.startActivity(intent);
        } else {
            if (LiveCommonManager.isParentApp()) {
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/sale/openwindow")
                        .withString("INPUT_URL", url).navigation();
            }
        }
    }

    /**
     * Turns a price in cents into a yuan string without trailing zeros: 0 or less gives "0", 5
     * gives "0.05", 50 gives "0.50", 300 gives "3", 1250 gives "12.5" and 1205 gives "12.05".
     */
    public static String formatPrice(int price) {
        if (price <= 0) {
            return "0";
        }

        if (price < 10) {
            return "0.0" + price;
        }

        // Prices from 10 to 99 keep both digits, so 50 gives "0.50" rather than dropping the zero
        // as larger prices do.
        if (price < 100) {
            return "0." + price;
        }

        if (price >= 100 && price % 100 == 0) {
            return (price / 100) + "";
        }

        int f1 = price / 100;
        int f2 = price % 100;

        // A round tenth keeps one digit, and a single-digit remainder is zero-padded: for 1250, f2
        // is 50, giving "12.5"; for 1205, f2 is 5, giving "12.05".
        return f1 + "." + (f2 % 10 == 0 ? f2 / 10 : (f2 < 10 ? ("0" + f2) : f2));
    }

    /**
     * From API 17, the real size includes system decorations such as the navigation bar. If
     * anything throws, the point is returned as (0, 0).
     */
    public static Point getScreenSize(Context context) {
        Point p = new Point();
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                wm.getDefaultDisplay().getRealSize(p);
            } else {
                wm.getDefaultDisplay().getSize(p);
            }
        } catch (Exception e) {
            //ignore
        }
        return p;
    }

    /**
     * Reports through the callback with "false" (no activity, or the user cancels), "true" (Wi-Fi,
     * or mobile data allowed) or "allow" (the user accepts mobile data). When there is no network,
     * only a toast is shown and the callback is never called.
     */
    public static void checkMobileNetwork(Activity activity, boolean allowMobile, final ResultCallback callback) {
        if (null == activity) {
            if (null != callback) {
                callback.callback("false");
            }
            return;
        }
        if (!NetworkUtils.isNetworkConnected()) {
            com.baidu.homework.common.ui.dialog.DialogUtil.showToast((Context) activity, "咦，没有网络了，检查网络后再来试试吧", false);
            return;
        }

        if (!NetworkUtils.isWifi() && !allowMobile) {
            new MDialog.Builder(activity)
                    .title("移动付费网络使用提示")
                    .content("你正在使用移动网络播放，是否继续缓存？")
                    .positiveText("继续播放")
                    .negativeText("取消播放")
                    .cancelable(false)
                    .onNegative(new MDialog.ButtonCallback() {

                        @Override
                        public void onClick(MDialog dialog, DialogAction which) {
                            if (callback != null) {
                                callback.callback("false");
                            }
                        }
                    })
                    .onPositive(new MDialog.ButtonCallback() {

                        @Override
                        public void onClick(MDialog dialog, DialogAction which) {
                            if (callback != null) {
                                callback.callback("allow");
                            }
                        }
                    }).show();
        } else {
            if (null != callback) {
                callback.callback("true");
            }
        }
    }

    /**
     * Enabling sets FLAG_FULLSCREEN on the window attributes. Disabling clears that bit in the
     * attributes object, but on MIUI it clears FLAG_LAYOUT_NO_LIMITS instead of writing the
     * attributes back.
     */
    public static void setFullScreen(Activity activity, boolean enable) {
        if (activity == null) {
            return;
        }

        if (enable) {
            WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
            attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(attr);
        } else {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (!isMiui()) {
                activity.getWindow().setAttributes(attrs);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }
    }

    public static boolean isMiui() {
        // Only a MIUI version code of exactly "4" counts as a match.
        String version = RomDetector.getSystemProperty("ro.miui.ui.version.code");
        if (!TextUtils.isEmpty(version)) {
            if(version.equals("4")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Splits seconds into minutes and seconds, so 125 gives "02:05"; zero or negative input gives
     * "00:00".
     */
    public static String formatDuration(int duration) {
        if (duration <= 0) {
            return "00:00";
        }
        int minute = duration / 60;
        int second = duration % 60;
        return ServerTimeUtils.formatTwoDigits(minute) + ":" + ServerTimeUtils.formatTwoDigits(second);
    }

    /**
     * Accounts are stored as one comma-separated string with a trailing comma. For a stored "a,"
     * and account "b", the list becomes "a,b," and the state is set to 1; for a repeat of "a", the
     * list is unchanged and the state is set to 0.
     */
    public static void recordLoginUser(String account) {
        String accounts = PrefsHelper.getString(LiveCommonPreference.KEY_LIVE_LOGIN_USERS);
        String[] users = accounts.split(",");
        boolean isLogin = false;
        for (int i = 0; i < users.length; i++) {
            if (users[i].equals(account)) {
                isLogin = true;
            }
        }
        if (!isLogin) {
            accounts = PrefsHelper.getString(LiveCommonPreference.KEY_LIVE_LOGIN_USERS);
            PrefsHelper.setString(LiveCommonPreference.KEY_LIVE_LOGIN_USERS, accounts + account + ",");
        }
        PrefsHelper.setInt(LiveCommonPreference.KEY_LIVE_USER_LOGIN_STATE, !isLogin ? 1 : 0);
    }

    public static int getStatusBarHeight(Activity activity) {
        // The height is read from the platform's status_bar_height dimension; -1 means the
        // resource was not found.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return activity.getResources().getDimensionPixelSize(id);
        }
        return -1;
    }

    static class MySplashDialog extends Dialog {

        protected MySplashDialog() {
            super(null);
        }
    }
}
