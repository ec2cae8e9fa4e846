/*
 * Receives the result of an image load for TranslateReadingActivity. On success it closes the
 * activity's waiting dialog and shows the bitmap. On failure it closes the dialog, shows a retry
 * toast and logs an analytics event with the activity's sid and logExt. Every callback first lets
 * an installed Robust patch take over, each under its own id.
 */
package ui.reading;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.homework.translate.reading.TranslateReadingActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.dialog.ToastUtil;
import analytics.Analytics;
import com.bumptech.glide.request.transition.Transition;
import translate.image.DrawableTarget;

public final class ImageLoadCallback extends DrawableTarget {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final TranslateReadingActivity activity;

    public ImageLoadCallback(TranslateReadingActivity translateReadingActivity) {
        this.activity = translateReadingActivity;
    }

    @Override
    public final void onResourceReady(Object obj, Transition dataSource) {
        if (PatchProxy.proxy(new Object[]{obj, dataSource}, this, changeQuickRedirect, false, 5599, new Class[]{Object.class, Transition.class}, Void.TYPE).isSupported) {
            return;
        }
        // The generic resource is cast to Bitmap here, so a load that delivers another type throws
        // ClassCastException before reaching the private overload.
        onResourceReady((Bitmap) obj, dataSource);
    }

    private void onResourceReady(Bitmap bitmap, Transition dataSource) {
        if (PatchProxy.proxy(new Object[]{bitmap, dataSource}, this, changeQuickRedirect, false, 5598, new Class[]{Bitmap.class, Transition.class}, Void.TYPE).isSupported) {
            return;
        }
        TranslateReadingActivity translateReadingActivity = this.activity;
        // The dialog is dismissed before the bitmap is shown, so the waiting indicator never stays
        // over the displayed image.
        translateReadingActivity.getDialogUtil().dismissWaitingDialog();
        translateReadingActivity.showBitmap(bitmap);
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 5597, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        TranslateReadingActivity translateReadingActivity = this.activity;
        translateReadingActivity.getDialogUtil().dismissWaitingDialog();
        ToastUtil.showToast("加载失败，请稍后重试！");
        // Null sid or logExt values are replaced with empty strings so the analytics call always
        // gets non-null values.
        String safeSid = translateReadingActivity.sid == null ? "" : translateReadingActivity.sid;
        String logExt = translateReadingActivity.logExt == null ? "" : translateReadingActivity.logExt;
        Analytics.logEvent("F52_012", 100, "mSid", safeSid, "serveset", logExt);
    }
}
