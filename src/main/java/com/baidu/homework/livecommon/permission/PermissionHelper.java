/*
 * Checks a set of runtime permissions and, when any are missing, shows a non-cancelable dialog
 * whose buttons report the user's choice through a PermissionCallback.
 */
package com.baidu.homework.livecommon.permission;

import android.app.Activity;

import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.livecommon.ui.ActivityHelper;
import com.dradenor.permission.PermissionCheck;

public class PermissionHelper {

    /**
     * hasPermissions runs when everything is already granted; confirm and cancel map to the
     * dialog's right and left buttons.
     */
    public interface PermissionCallback {
        void hasPermissions();

        void confirm();

        void cancel();
    }

    /**
     * Lets callers override only the callbacks they need; the rest do nothing.
     */
    public static class PermissionCallbackAdapter implements PermissionCallback {

        @Override
        public void hasPermissions() {
        }

        @Override
        public void confirm() {
        }

        @Override
        public void cancel() {
        }
    }

    public static void requestPermissionsOrShowDialog(Activity activity, String[] permissions,
                                                String reason, final PermissionCallback callback) {

        // For an invalid activity, the method returns without showing a dialog or calling the
        // callback.
        if (ActivityHelper.isActivityInvalid(activity)) {
            return;
        }

        if (PermissionCheck.hasPermissions(activity, permissions)) {
            if (null != callback) {
                callback.hasPermissions();
            }
        } else {
            // The reason text is shown as given. The buttons only forward to cancel() or
            // confirm(), and a null callback makes them just close the dialog.
            new com.baidu.homework.common.ui.dialog.DialogUtil().messageDialog(activity)
                .title("提示")
                .message(reason)
                .leftButton("取消")
                .rightButton("允许")
                .clickListener(new DialogUtil.ButtonClickListener() {
                    public void OnLeftButtonClick() {
                         if (null != callback) {
                            callback.cancel();
                        }
                    }

                    public void OnRightButtonClick() {
                        if (null != callback) {
                            callback.confirm();
                        }
                    }
                })
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .show();
        }
    }
}
