package com.dradenor.parent.base;

import android.app.Activity;
import android.view.View;

import com.baidu.homework.common.ui.widget.HybridWebView;
import ui.sheet.SheetDialogFactory;

public final class PhotoPickClickListener2 implements View.OnClickListener {
    public final Activity activity;
    public final SheetDialogFactory presenter;
    public final HybridWebView webView;

    /**
     * Only holds the three references; picking a photo is handled by FileChooserHelper.
     */
    public PhotoPickClickListener2(SheetDialogFactory presenter, Activity activity, HybridWebView webView) {
        this.presenter = presenter;
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public void onClick(View v) {
        FileChooserHelper.onPhotoPickClick(presenter, activity, webView, v);
    }
}
