/*
 * Dismisses a dialog only while its host Activity is alive, and starts or stops a frame animation
 * set as an ImageView's background. Each method first passes its arguments to PatchProxy.proxy
 * with the shared changeQuickRedirect field and skips its own body when the result reports
 * isSupported. startAnimation installs the background that stopAnimation later reads, so stopping
 * has an effect only after starting on the same view.
 */
package com.syronix.design.spin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Helpers for dismissing dialogs and running the spin animation.
 */
public final class SpinHelper {
    /**
     * Shared by every method here; PatchProxy consults it to decide whether a call is redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;



    public static void dismissDialog(Context context,Dialog dialog) {
        if (!PatchProxy.proxy(new Object[]{context,dialog}, null, changeQuickRedirect,  true, 7885, new Class[]{Context.class,Dialog.class}, void.class).isSupported) {
            boolean cannotDismiss = false;
            // A second redirect point covering only the can-dismiss check; when supported, its
            // boolean replaces the null, Activity and finishing tests.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context,dialog}, null, changeQuickRedirect, true, 7882, new Class[]{Context.class,Dialog.class}, boolean.class);
            if (result.isSupported) {
                cannotDismiss = (Boolean) result.result;
            } else if (context == null || dialog == null || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
                cannotDismiss = true;
            }
            // The isShowing check skips calling dismiss on a dialog that is already hidden.
            if (!cannotDismiss && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public static void startAnimation(ImageView imageView) {
        // 2131233029 is the animation-list drawable resource
        if (PatchProxy.proxy(new Object[]{imageView, new Integer(2131233029)}, null, changeQuickRedirect, true, 7883, new Class[]{ImageView.class, int.class}, void.class).isSupported) {
            return;
        }
        if (imageView == null) {
            return;
        }
        try {
            imageView.setBackgroundResource(2131233029);
            // getBackground returns the drawable just inflated from the resource; if it is null,
            // nothing starts.
            Animatable frameAnimation = (Animatable) imageView.getBackground();
            if (null != frameAnimation) {
                frameAnimation.start();
            }
        } catch (OutOfMemoryError e) {
            // Inflating every frame can exhaust memory; the error is printed and the method
            // returns without starting.
            e.printStackTrace();
        }
    }


    public static void stopAnimation(ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{imageView}, null, changeQuickRedirect, true, 7884, new Class[]{ImageView.class}, void.class).isSupported) {
            return;
        }
        if (imageView == null) {
            return;
        }
        try {
            // Stops the current Animatable background without removing it, so a later
            // startAnimation call sets the resource again.
            Animatable frameAnimation = (Animatable) imageView.getBackground();
            if (null != frameAnimation) {
                frameAnimation.stop();
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

    }

}
