/*
 * Handles the result of a storage permission request made for a web view's file picker. On denial
 * it cancels the web view's pending chooser, then shows either the always-denied dialog or a
 * toast. On grant it launches the system document picker. The picked file comes back through the
 * activity result under HybridWebView.REQUEST_CODE_OPENFILECHOOSER, the same code the cancel path
 * hands to the web view. The single shared instance holds no per-call state.
 */
package com.dradenor.parent.base;

import com.meituan.robust.ChangeQuickRedirect;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.permission.PermissionPreference;
import com.dradenor.parent.utils.PermissionDialogHelper;

import java.util.List;

import app.dialog.ToastUtil;
import app.task.Logger2;
import app.prefs.PreferenceHelper;

public final class FileChooserHelper {
    public static ChangeQuickRedirect changeQuickRedirect;


    public static final Logger2 logger = Logger2.getLogger("ZybWebFileChooser");

    public static final FileChooserHelper INSTANCE = new FileChooserHelper();

    private FileChooserHelper() { }

    /**
     * 权限申请完毕的处理
     */
    public void onPermissionRequestComplete(Activity activity, List<String> mimeTypes, final HybridWebView webView, boolean granted) {
        if (!granted) {
            // The web view is answered with a cancel before any dialog or toast, so its pending
            // chooser callback is resolved even though no picker opens.
            cancelChooser(webView);
            // A stored always-deny flag selects the settings dialog; otherwise a short toast is
            // shown.
            if (PreferenceHelper.getBoolean(PermissionPreference.PERMISSION_STORAGE_ALWAYS_DENY)) {
                PermissionDialogHelper.showAlwaysDeniedDialog(
                    activity,
                    1,
                    6,
                    null
                );
            } else {
                Resources resources = activity.getResources();
                ToastUtil.showToast(resources.getString(com.dradenor.parent.R.string.storage_external_permission_failure));
            }
            return;
        }

        openFileChooser(activity, mimeTypes);
    }

    public void cancelChooser(final HybridWebView webView) {
        // A cancelled result with null data is delivered under the chooser request code, as if the
        // picker had been dismissed.
        webView.handleOnActivityResult(HybridWebView.REQUEST_CODE_OPENFILECHOOSER, Activity.RESULT_CANCELED, null);
    }

    // 选择文件
    public void openFileChooser(Activity activity, List<String> acceptTypes) {
        try {
            Intent mIntent;
            // The array is sized from the list, so an empty list yields an empty EXTRA_MIME_TYPES
            // array.
            String[] mimeTypes = new String[acceptTypes.size()];
            acceptTypes.toArray(mimeTypes);
            mIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            // The wildcard type accepts every document, and the EXTRA_MIME_TYPES array narrows
            // what the picker offers.
            mIntent.setType("*/*");
            mIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            mIntent.addCategory(Intent.CATEGORY_OPENABLE);
            activity.startActivityForResult(mIntent, HybridWebView.REQUEST_CODE_OPENFILECHOOSER);
        } catch (ActivityNotFoundException e) {
            // If no activity can handle the intent, only the stack trace is printed and the web
            // view receives no result from this method.
            e.printStackTrace();
        }
    }
}
