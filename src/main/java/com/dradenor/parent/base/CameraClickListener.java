/*
 * Click listener that holds a sheet presenter, an Activity and a HybridWebView, and on each click
 * passes them, with the clicked view, to FileChooserHelper.onCameraClick; it keeps no other state.
 */
package com.dradenor.parent.base;

import android.app.Activity;
import android.view.View;

import com.baidu.homework.common.ui.widget.HybridWebView;
import ui.sheet.SheetDialogFactory;

public final class CameraClickListener implements View.OnClickListener {
    public final Activity activity;
    public final SheetDialogFactory presenter;
    public final HybridWebView webView;

    public CameraClickListener(SheetDialogFactory presenter, Activity activity, HybridWebView webView) {
        this.presenter = presenter;
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public void onClick(View v) {
        FileChooserHelper.onCameraClick(presenter, activity, webView, v);
    }
}
