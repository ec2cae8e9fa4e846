/*
 * Checks and requests the read and write external storage permissions used for image picking.
 * showStoragePermissionDialog builds a non-cancelable explanation dialog, records in preferences
 * that it was shown, and on confirmation hands off to requestStoragePermission. That method's
 * grant and denial listeners finish by calling selectImages on the MediaPicker. The cancel button
 * only dismisses the dialog, so that path makes no selectImages call.
 */
package app.media;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import app.dialog.BottomMarginDialogBuilder;
import app.dialog.ToastUtil;
import app.permission2.PermissionChecker;
import app.prefs.PreferenceHelper;

import com.dradenor.camera.statics.CameraSDKPreference;

public final class StoragePermissionUtil {

    /**
     * 检查当前是否具有存储权限
     */
    public static boolean hasStoragePermission(Context context) {
        // Both storage permissions are passed in a single check.
        return PermissionChecker.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 请求存储权限
     */
    public static void requestStoragePermission(Activity activity, final MediaPicker callback) {
        // The grant listener re-checks permissions itself, and the denial listener always reports
        // false.
        PermissionChecker.requestPermissions(activity, new StoragePermissionGrantedCallback(activity, callback),
                new StoragePermissionDeniedCallback(callback), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * A null or finishing activity cannot host a dialog, so the picker gets selectImages(false) at
     * once.
     */
    public static void showStoragePermissionDialog(final Activity activity, final MediaPicker callback) {
        //兜底
        if (activity == null || activity.isFinishing()) {
            callback.selectImages(false);
            return;
        }
        ToastUtil dialog = new ToastUtil();
        BottomMarginDialogBuilder builder = dialog.bottomMarginDialog(activity);
        builder.title = "开启存储权限";
        builder.message = "\u5982\u9700\u9009\u53d6\u7167\u7247\u7528\u4e8e\u641c\u7d22\u7b54\u7591\u3001\u4f5c\u4e1a\u6279\u6539\u3001\u62cd\u8bd5\u5377\u3001\u5f55\u9519\u9898\u7b49\u529f\u80fd\uff0c\u8bf7\u5f00\u542f\u5b58\u50a8\u6743\u9650";
        // Because the dialog is not cancelable, it closes only through one of its two buttons,
        // both wired to PermissionDialogListener.
        builder.cancelable = false;
        builder.negativeText = "\u53d6\u6d88";
        builder.positiveText = "\u786e\u8ba4";
        builder.setButtonClickListener(new PermissionDialogListener(dialog, activity, callback));
        // The flag is written before create(), so it is already set even if building the dialog
        // throws.
        setCameraDialogFlag();
        builder.create();
    }

    private static void setCameraDialogFlag() {
        PreferenceHelper.putBoolean(CameraSDKPreference.CAMERA_PERMISSION_HINT_DIALOG_IS_SHOW, true);
    }

    public interface ResultCallback {
    }
}
