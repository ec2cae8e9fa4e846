/*
 * Builds two fixed static tables when the class loads: short action names mapped to fully
 * qualified action class names, and a list of four library names.
 */
package com.dradenor.parent.activity.web;

import androidx.collection.ArrayMap;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 功能：缺省JSBridge加载注册
 */
public final class WebActionRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ArrayMap<String, String> actionClassNames;
    public static final String[] preloadLibNames;

    static {
        String packageName = WebActionRegistry.class.getPackage().getName();
        // Class names are built from this class's package plus .actions, so toast maps to
        // com.dradenor.parent.activity.web.actions.ToastWebAction; moving this class changes every
        // entry.
        String str = packageName + ".actions.";
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("common", str + "CommonWebAction");
        arrayMap.put("show_share", str + "ShowShareBtnWebAction");
        arrayMap.put("cameraUpload", str + "CameraUploadAction");
        arrayMap.put("openWindow", str + "OpenWindowWebAction");
        arrayMap.put("toast", str + "ToastWebAction");
        actionClassNames = arrayMap;
        preloadLibNames = new String[]{"WebCommonLib", "CalreVanLib", "WholePageLib", "_PLAYER_UI"};
    }
}
