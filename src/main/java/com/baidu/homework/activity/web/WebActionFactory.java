/*
 * Turns an action name sent by a web page into a WebAction instance. Names are looked up first in
 * a small static registry and then through the annotation-based action finder. The class is
 * created by reflection, and DefaultAction is returned whenever lookup or creation fails.
 * isRegistered runs the same two-step lookup without creating anything.
 */
package com.baidu.homework.activity.web;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.activity.web.actions.DefaultAction;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.WebActionContainer;
import com.dradenor.parent.activity.web.WebActionManager;

public class WebActionFactory {

    /**
     * Both prefixes come from package names, so moving WebActionManager or this class changes the
     * resolved class names.
     */
    private static final String webActionPrefix =
            WebActionManager.class.getPackage().getName() + ".actions.";
    private static final String liveActionPrefix =
            WebActionFactory.class.getPackage().getName() + ".actions.";
    private static ArrayMap<String, String> actionRegistry = new ArrayMap<>();

    static {
        actionRegistry.put("common", webActionPrefix + "CommonWebAction");
        actionRegistry.put("show_share", webActionPrefix + "ShowShareBtnWebAction");
        actionRegistry.put("openLiveWindow", liveActionPrefix + "OpenWindowWebAction");
        actionRegistry.put("toast", liveActionPrefix + "ToastWebAction");
        // openLiveWindow and openWindow resolve to the same class.
        actionRegistry.put("openWindow", liveActionPrefix + "OpenWindowWebAction");
        actionRegistry.put("cameraUpload", webActionPrefix + "CameraUploadAction");
        actionRegistry.put("webCacheForbidBack", liveActionPrefix + "WebCacheForbidBackAction");
        actionRegistry.put("closeWebCacheVc", webActionPrefix + "ExitWebAction");

    }

    public static WebAction create(String actionName) {
        String actionClassName = actionRegistry.get(actionName);
        if (TextUtils.isEmpty(actionClassName)) {
            actionClassName = WebActionContainer.getActionFinder().findAction(actionName);
        }
        Class tempClass = null;
        Log.i("YiKeCallAction", actionName);
        WebAction webAction = null;
        try {
            // A null class name, an unknown class, or a class without an accessible no-argument
            // constructor all end up in the catch below.
            tempClass = Class.forName(actionClassName);
            webAction = (WebAction) tempClass.newInstance();
        } catch (Exception e) {
            //找不到或无法创建action类时返回默认action
            return new DefaultAction();
        }
        try {
            // getDeclaredMethod only sees methods declared on this exact class, so an
            // onActivityResult inherited from a superclass does not set the flag. The exception
            // thrown when the method is absent is ignored.
            tempClass.getDeclaredMethod("onActivityResult",
                    Activity.class, HybridWebView.class, int.class, int.class, Intent.class);
            webAction.isNeedOnActiviyResult = true;
        } catch (Exception e) {
        }
        return webAction;
    }

    public static boolean isRegistered(String actionName) {
        String className = actionRegistry.get(actionName);
        if (TextUtils.isEmpty(className)) {
            className = WebActionContainer.getActionFinder().findAction(actionName);
        }
        return !TextUtils.isEmpty(className);
    }
}
