/*
 * Dismisses the dialog and opens the gallery through SystemCameraActivity with a width limit,
 * building the intent in place rather than calling a factory. It first offers the build to
 * SystemCameraActivity's patch hook as a static call. Only if no patch answers does it fill in the
 * extras itself, and then it launches for a result under requestCode.
 */
package com.dradenor.parent.utils.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class PhotoGalleryIntentListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final BitmapUtil.PhotoSource photoType;
    public final int requestCode;
    public final int maxWidth;
    public final Dialog dialog;
    public final Activity activity;

    public PhotoGalleryIntentListener(Dialog dialog, Activity activity, BitmapUtil.PhotoSource photoSource, int maxWidth, int requestCode) {
        this.dialog = dialog;
        this.activity = activity;
        this.photoType = photoSource;
        this.maxWidth = maxWidth;
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 30560, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Dialog dialog = this.dialog;
        dialog.dismiss();
        // Gallery intent is built here; the patch hook belongs to SystemCameraActivity
        Intent intent;
        // The arguments and the signature match a static intent builder on SystemCameraActivity,
        // so a patch installed for that builder also decides the intent here; a patched intent is
        // used exactly as returned.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{this.activity, this.photoType, new Integer(this.maxWidth), new Integer(6)}, null, SystemCameraActivity.changeQuickRedirect, true, 30571, new Class[]{Context.class, BitmapUtil.PhotoSource.class, Integer.TYPE, Integer.TYPE}, Intent.class);
        if (proxy.isSupported) {
            intent = (Intent) proxy.result;
        } else {
            intent = new Intent(this.activity, SystemCameraActivity.class);
            // The enum constant's name is stored as a string, so the receiver has to look it up by
            // name, and renaming a PhotoSource constant changes this extra.
            intent.putExtra("INPUT_PHOTO_ID", this.photoType.name());
            intent.putExtra("INPUT_ACTION", "gallery");
            // This fixed value matches the 6 passed to the patch call above, so the patched path
            // and the unpatched path receive the same input.
            intent.putExtra("INPUT_FROM", 6);
            intent.putExtra("INPUT_MAXWIDTH", this.maxWidth);
        }
        this.activity.startActivityForResult(intent, this.requestCode);
    }
}
