/*
 * Acts as one Kotlin Function1 that does one of three jobs, chosen by kind, using the three
 * objects given at construction and the single argument passed to invoke. Kind 0 takes a loaded
 * Lottie composition and shows its dialog. Kind 1 forwards a permission result to a web action
 * callback. Any other kind decides on an app update download from a permission result. Where a
 * branch calls PatchProxy and the patch reports the call as supported, the branch returns the
 * patch's result instead.
 */
package com.dradenor.calrevan.search;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.airbnb.lottie.LottieComposition;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.homework.alrato.common.tool.ScrollPageRunnable;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.widget.SecureLottieAnimationView;
import com.dradenor.parent.activity.web.actions.ShowPermissionDialogAction;
import com.dradenor.parent.utils.PermissionDialogHelper;
import app.dialog.ToastUtil;
import kotlin.Unit;
import app.update.AppUpdater;
import com.dradenor.api.entity.CheckAppUpdateStatus;

import kotlin.jvm.functions.Function1;

public final class DialogFunction implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public DialogFunction(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object composition) {
        // The meaning of first, second and third depends on kind, so each branch casts them to
        // different types; objects of the wrong type throw ClassCastException.
        switch (kind) {
            case 0: {
                SecureLottieAnimationView lottieView = (SecureLottieAnimationView) first;
                Activity activity = (AbstractCalreVanActivity) second;
                Dialog dialog = (Dialog) third;
                LottieComposition lottieComposition = (LottieComposition) composition;
                PatchProxyResult result = PatchProxy.proxy(new Object[]{lottieView, activity, dialog, lottieComposition},
                        null, AbstractCalreVanActivity.changeQuickRedirect, true, 14837,
                        new Class[]{SecureLottieAnimationView.class, AbstractCalreVanActivity.class, Dialog.class,
                                LottieComposition.class}, Unit.class);
                if (result.isSupported) {
                    return (Unit) result.result;
                }
                // A null composition means there is nothing to play, so the dialog is dismissed
                // instead of shown.
                if (lottieComposition != null) {
                    try {
                        lottieView.useHardwareAcceleration(true);
                        lottieView.setComposition(lottieComposition);
                        // The dialog is shown only when the view is not already animating, and not
                        // on a finishing activity.
                        if (!lottieView.isAnimating()) {
                            if (!activity.isFinishing()) {
                                dialog.show();
                                Window window = dialog.getWindow();
                                // The window's attributes are edited in place and then written
                                // back with setAttributes after show, so the dialog fills the
                                // width and sizes its height to its content.
                                WindowManager.LayoutParams attributes = window == null ? null : window.getAttributes();
                                if (attributes != null) {
                                    attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                }
                                if (attributes != null) {
                                    attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                }
                                Window window2 = dialog.getWindow();
                                if (window2 != null) {
                                    window2.setAttributes(attributes);
                                }
                            }
                            // The runnable is posted whenever the view was idle, even when a
                            // finishing activity kept the dialog from showing.
                            lottieView.postDelayed(new ScrollPageRunnable(lottieView, 3), 300L);
                        }
                    } catch (Throwable th) {
                        dialog.dismiss();
                    }
                } else {
                    dialog.dismiss();
                }
                return Unit.INSTANCE;
            }
            case 1:
                ShowPermissionDialogAction.invokeCallback((ShowPermissionDialogAction) first,
                        (HybridWebView.JsCallback) second, (Boolean) composition);
                return Unit.INSTANCE;
            default: {
                Activity activity = (Activity) first;
                CheckAppUpdateStatus upgradeInfo = (CheckAppUpdateStatus) second;
                ToastUtil toastUtil = (ToastUtil) third;
                Boolean granted = (Boolean) composition;
                PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, upgradeInfo, toastUtil, granted},
                        null, AppUpdater.changeQuickRedirect, true, 30856,
                        new Class[]{Activity.class, CheckAppUpdateStatus.class, ToastUtil.class, Boolean.class},
                        Unit.class);
                if (result.isSupported) {
                    return (Unit) result.result;
                }
                // granted is unboxed here, so the caller must pass a non-null Boolean.
                if (granted) {
                    AppUpdater.downloadApk(activity, upgradeInfo, toastUtil);
                } else {
                    // On denial the shared upgrading flag is reset to false and the always-denied
                    // dialog is shown instead of a download.
                    AppUpdater.upgrading = false;
                    PermissionDialogHelper.showAlwaysDeniedDialog(activity, 4, 6, null);
                }
                // This branch returns null, while the other two branches return Unit.INSTANCE.
                return null;
            }
        }
    }
}
