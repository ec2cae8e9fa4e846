/*
 * Opens the search camera from a current activity and picks the photo type it starts with.
 * checkPermissionAndLaunch reads the coarse-location permission state and calls launchWholePage,
 * which warms up a web view, records the launch time, sets PhotoTypeNames.defaultType from stored
 * preferences, sets KEY_FIRST_PICASK to false and starts the camera through SearchCameraLauncher.
 * Several steps first ask PatchProxy for a patched result.
 */
package com.dradenor.parent.whole.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.camera.statics.CameraStatConfig;
import com.dradenor.camera.statics.CameraStatistics;
import com.dradenor.parent.base.ActivityTracker;
import com.dradenor.parent.permission.PermissionPreference;

import com.dradenor.camera.enter.CameraIntentBuilder;
import com.dradenor.parent.base.CommonPreference;
import util.Logger2;
import com.dradenor.permission.PermissionRequester;
import app.prefs.PreferenceHelper;

public final class WholeEntryLauncher {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WholeEntryLauncher() {
    }

    /**
     * Does nothing when ActivityTracker has no current activity. Every branch below ends in
     * launchWholePage with the same context; isAlwaysDenied is queried only when the always-deny
     * preference is true.
     */
    public static void checkPermissionAndLaunch(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 31451, new Class[]{Context.class}, Void.TYPE).isSupported) {
            Activity activity = ActivityTracker.getCurrentActivity();
            if (activity != null) {
                boolean hasLocationPermission = PermissionRequester.hasPermission(activity, "android.permission.ACCESS_COARSE_LOCATION");
                if (!hasLocationPermission) {
                    if (PreferenceHelper.getBoolean(PermissionPreference.INIT_PERMISSION_ALWAYS_DENY)
                            && PermissionRequester.isAlwaysDenied(activity, "android.permission.ACCESS_COARSE_LOCATION")) {
                        launchWholePage(context);
                        return;
                    }

                    launchWholePage(context);
                } else {
                    launchWholePage(context);
                }
            }
        }
    }

    /**
     * The activity comes from a patched result, the context itself when it is an Activity, or
     * ActivityTracker's current activity; nothing happens unless both it and the context are
     * non-null.
     */
    public static void launchWholePage(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 31452, new Class[]{Context.class}, Void.TYPE).isSupported) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 31453, new Class[]{Context.class}, Activity.class);
            Activity activity;
            if (proxyResult.isSupported) {
                activity = (Activity) proxyResult.result;
            } else if (context instanceof Activity) {
                activity = (Activity) context;
            } else {
                activity = ActivityTracker.getCurrentActivity();
            }

            if (activity != null && context != null) {
                // Constructs a CacheHybridWebView only while no web view has been created yet,
                // without keeping the instance here; any Throwable is swallowed so the launch
                // continues.
                if (!HybridWebView.isFirstWebViewCreated) {
                    try {
                        new CacheHybridWebView(context);
                    } catch (Throwable e) {
                    }
                }

                // The launch timestamp is set immediately before the camera starts, so it
                // measures time from this point.
                CameraStatistics.getInstance().launchTime = System.currentTimeMillis();
                // The search camera opens on its question-search page (3); the whole-page (1) or
                // single-question (2) type goes with it as PhotoTypeNames.defaultType.
                CameraIntentBuilder manager = SearchCameraLauncher.createIntentBuilder(activity).pageTypes(3);
                int type = 1;
                PatchProxyResult showWholeResult = PatchProxy.proxy(new Object[0], null, PhotoTypeNames.changeQuickRedirect, true, 31395, new Class[0], Boolean.TYPE);
                // A patch can supply this flag; otherwise it is the stored LAST_IS_SHOW_WHOLE
                // preference.
                boolean lastShowWhole = showWholeResult.isSupported
                        ? (Boolean) showWholeResult.result
                        : PreferenceHelper.getBoolean(SearchPreference.LAST_IS_SHOW_WHOLE);
                // keep type 1 after a whole-page session, otherwise only for new users
                if (!lastShowWhole) {
                    String time = PreferenceHelper.getString(SearchPreference.LAST_TAKE_PICTURE_TIME);
                    long count = PreferenceHelper.getLong(SearchPreference.USE_SEARCH_TIME);
                    // TextUtils.isEmpty treats both a null and an empty stored time as no picture
                    // taken.
                    boolean isNewUser = count == 0L && TextUtils.isEmpty(time);
                    // e.g. no whole-page session last time, count 0, no picture time and
                    // KEY_NEW_USER_IN_WHOLE_PAGE true keep type 1; the same user with count 3 gets
                    // 2.
                    if (!PreferenceHelper.getBoolean(CommonPreference.KEY_NEW_USER_IN_WHOLE_PAGE) || !isNewUser) {
                        type = 2;
                    }
                }

                // A static field, not a builder option, so it has to be set before
                // startSearchCamera runs.
                PhotoTypeNames.defaultType = type;
                // Set false on every launch that gets this far, whatever type was chosen.
                PreferenceHelper.putBoolean(CommonPreference.KEY_FIRST_PICASK, false);
                // The camera opens the same way with auto answer on or off.
                if (PreferenceHelper.getBoolean(CommonPreference.IS_AUTO_ANSWER_ON)) {
                    SearchCameraLauncher.startSearchCamera(activity, manager, 1);
                } else {
                    SearchCameraLauncher.startSearchCamera(activity, manager, 1);
                }

                // Logged only when the camera start was reached, meaning both activity and context
                // were non-null.
                Logger2.log("Application_Source");
            }
        }
    }
}
