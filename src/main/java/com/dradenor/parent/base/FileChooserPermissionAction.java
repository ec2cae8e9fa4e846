/*
 * Serves as the Kotlin callback for a permission request. It keeps the activity, MIME types and
 * web view from the time of the request. When invoked with the outcome, it hands all of them to
 * FileChooserHelper.onPermissionRequestComplete.
 */
package com.dradenor.parent.base;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * WebView 文件选择器权限申请完成后的处理
 */
public final class FileChooserPermissionAction implements Function1<Boolean, Unit> {
    public final Activity activity;
    public final List<String> mimeTypes;
    public final HybridWebView webView;

    public FileChooserPermissionAction(Activity activity, List<String> mimeTypes, HybridWebView webView) {
        this.activity = activity;
        this.mimeTypes = mimeTypes;
        this.webView = webView;
    }

    @Override
    public Unit invoke(Boolean isGranted) {
        // The Boolean argument is unboxed here, so a null outcome throws a NullPointerException.
        FileChooserHelper.INSTANCE.onPermissionRequestComplete(
            activity,
            mimeTypes,
            webView,
            isGranted
        );
        // Function1 must return a value, so the Kotlin Unit singleton is returned.
        return Unit.INSTANCE;
    }

}
