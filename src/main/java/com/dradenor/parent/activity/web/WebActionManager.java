/*
 * Turns an action name sent from a web page into a WebAction instance by reflection. The name is
 * looked up first in a fixed table, then through the finder supplied by WebActionContainer.
 * getAction always returns an instance and falls back to DefaultAction when lookup or creation
 * fails. hasDefineAction only reports whether a class name was found, without loading it.
 */
package com.dradenor.parent.activity.web;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.baidu.homework.activity.web.WebActionFactory;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.WebActionContainer;
import com.dradenor.parent.activity.web.actions.DefaultAction;

public class WebActionManager {

    /**
     * Yields this package plus ".actions.", so "common" maps to
     * "com.dradenor.parent.activity.web.actions.CommonWebAction". PREFIX_SALE does the same for
     * the package of WebActionFactory.
     */
    private static final String PREFIX = WebActionManager.class.getPackage().getName() + ".actions.";
    private static final String PREFIX_SALE = WebActionFactory.class.getPackage().getName() + ".actions.";
    private static final String ACTION_COMMON = "common";
    private static final String ACTION_SHOW_SHARE = "show_share";
    private static final String ACTION_CAMERA_UPLOAD = "cameraUpload";
    private static final String ACTION_OPEN_WINDOW = "openWindow";
    private static final String ACTION_TOAST = "toast";
    private static final String ACTION_OPEN_LIVE_WINDOW = "openLiveWindow";
    private static final String ACTION_WEB_CACHE_FORBID_BACK = "webCacheForbidBack";
    private static final String ACTION_LIVE_CLOSE_WEB_CACHE_VC ="closeWebCacheVc";

    /**
     * Filled once in the static block. openLiveWindow and webCacheForbidBack resolve into the
     * WebActionFactory package, all other names into this one.
     */
    private static ArrayMap<String, String> WEB_ACTION_MAP = new ArrayMap<>();

    static {
        WEB_ACTION_MAP.put(ACTION_COMMON, PREFIX + "CommonWebAction");
        WEB_ACTION_MAP.put(ACTION_SHOW_SHARE, PREFIX + "ShowShareBtnWebAction");
        WEB_ACTION_MAP.put(ACTION_CAMERA_UPLOAD, PREFIX + "CameraUploadAction");
        WEB_ACTION_MAP.put(ACTION_OPEN_WINDOW, PREFIX + "OpenWindowWebAction");
        WEB_ACTION_MAP.put(ACTION_TOAST, PREFIX + "ToastWebAction");
        WEB_ACTION_MAP.put(ACTION_OPEN_LIVE_WINDOW, PREFIX_SALE + "OpenWindowWebAction");
        WEB_ACTION_MAP.put(ACTION_WEB_CACHE_FORBID_BACK, PREFIX_SALE + "WebCacheForbidBackAction");
        WEB_ACTION_MAP.put(ACTION_LIVE_CLOSE_WEB_CACHE_VC,PREFIX + "ExitWebAction");
    }

    /**
     * Only hasDefineAction passes these to the finder; getAction uses the finder without them.
     */
    private static final String[] FINDER_SUFFIXES = new String[]{"CartoonBook", "SyncPractice", "GameFeed", "SpeakPractice", "LiveCommon", "TeachingUI", "TeachingPlugin", "TeachingTest", "TeachingSenior", "WebCommonLib", "_ADX", "MVP_PLUGIN", "MVP_UI", "Practice"};

    public static WebAction getAction(String actionName) {
        String name = WEB_ACTION_MAP.get(actionName);
        if (TextUtils.isEmpty(name)) {
            name = WebActionContainer.getActionFinder().findAction(actionName);
        }
        // If neither lookup gives a name, Class.forName(null) throws and the catch returns
        // DefaultAction. The same happens for a missing class, one without an accessible no-arg
        // constructor, or one that is not a WebAction.
        try {
            Class<?> clz = Class.forName(name);
            Object obj = clz.newInstance();
            WebAction action = (WebAction) obj;
            try {
                // getDeclaredMethod sees only methods declared on the class itself, so an
                // inherited onActivityResult does not set the flag. A missing method throws, and
                // the exception is ignored.
                clz.getDeclaredMethod("onActivityResult", Activity.class, HybridWebView.class, int.class, int.class, Intent.class);
                action.isNeedOnActiviyResult = true;
            } catch (Exception e) {}
            return action;
        } catch (Exception e) {
            return new DefaultAction();
        }
    }


    /**
     * Returns true for any resolved name, even if no class by that name can be loaded.
     */
    public static boolean hasDefineAction(String actionName) {
        String name = WEB_ACTION_MAP.get(actionName);
        if (TextUtils.isEmpty(name)) {
            name = WebActionContainer.getActionFinder(FINDER_SUFFIXES).findAction(actionName);
        }
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        return true;
    }
}
