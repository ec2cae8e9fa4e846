/*
 * Tracks, in process-wide statics, whether this device's network location is blocked, and shows a
 * blocking dialog activity when it is. checkIpStatus shows the dialog when the status is already
 * 1, sends a popup-status request when it is -1, and does nothing while it is 0. forbiddenUrl is
 * passed into the dialog's intent.
 */
package com.dradenor.parent.utils;

import android.app.Activity;

import app.task.Logger2;

import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.init.OverseasForbiddenDialogActivity;
import com.dradenor.parent.base.AppInitializer2;
import com.dradenor.parent.common.net.model.v1.PlutoAppPopstatus;

public final class OverseasUtils {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final OverseasUtils instance = new OverseasUtils();
    public static final Logger2 logger = Logger2.getLogger("OverseasUtils");
    /**
     * Set from -1 to 0 only in checkIpStatus; a failed send puts it back to -1 so a later check
     * tries again.
     */
    public static int ipStatus = -1; // -1 未检查 0 检查中 1 禁用

    public static String forbiddenUrl;

    public final void checkIpStatus(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 30161, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        String message = "onCheck: mCheckIpStatus=" + ipStatus;
        logger.debug(message);
        if (ipStatus == 1) {
            showForbiddenDialog(activity);
        } else {
            if (ipStatus != -1) {
                return;
            }
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30162, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Checked again after the patch hook; setting 0 before sending keeps repeated calls
            // from firing duplicate requests.
            if (ipStatus == -1) {
                try {
                    ipStatus = 0;
                    PlutoAppPopstatus.Input input = PlutoAppPopstatus.Input.buildInput();
                    PopupStatusListener popupStatusListener = new PopupStatusListener();
                    PopupErrorListener popupErrorListener = new PopupErrorListener();
                    NetRequest.send(AppInitializer2.application, input, popupStatusListener, popupErrorListener);
                } catch (Throwable e) {
                    e.printStackTrace();
                    ipStatus = -1;
                }
            }
        }
    }

    public final void showForbiddenDialog(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 30163, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns unless the status is 1, even when called directly rather than through
        // checkIpStatus.
        if (ipStatus != 1) {
            return;
        }
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 30164, new Class[]{Activity.class}, Boolean.TYPE);
        // Skips a null, finishing or destroyed activity, and the dialog activity itself, so the
        // dialog does not launch another copy of itself.
        boolean isAlive = proxyResult.isSupported ? ((Boolean) proxyResult.result).booleanValue()
                : !(activity == null || activity.isFinishing() || activity.isDestroyed() || activity instanceof OverseasForbiddenDialogActivity);
        if (!isAlive) {
            return;
        }
        String message = "startForbiddenDialogActivity, activity=" + activity;
        logger.debug(message);
        if (activity != null) {
            activity.startActivity(OverseasForbiddenDialogActivity.intentFactory.createIntent(activity, forbiddenUrl));
        }
    }

}
