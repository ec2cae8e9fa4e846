/*
 * Runs inside the bridge activity started by UpdateLauncher and shows one dialog. It shows a
 * success dialog with the download size when the apk size extra is positive, and a failed dialog
 * otherwise. Dismissing the dialog by a button or by cancelling finishes the host activity, and
 * the install button first opens the market page of the game assistant package. After a
 * configuration change, the dialog is rebuilt as the same kind, using the stored activity, apkSize
 * and showingSuccess.
 */
package com.huawei.hms.jos.games.assist;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.view.KeyEvent;

import com.huawei.hms.activity.IBridgeActivityDelegate;
import com.huawei.hms.support.log.HMSLog;
import com.huawei.hms.utils.ResourceLoaderUtil;

import java.text.DecimalFormat;

public class UpdateBridgeDelegate implements IBridgeActivityDelegate {
    /**
     * Assigned only once the intent check passes. onBridgeConfigurationChanged later uses it to
     * rebuild the dialog.
     */
    private Activity activity;
    private int apkSize;
    private AlertDialog dialog;
    /**
     * Set to true once the success dialog is shown. It decides which dialog a configuration change
     * rebuilds.
     */
    private boolean showingSuccess;

    public void onBridgeActivityCreate(Activity activity) {
        // If the activity is unusable or the intent is missing, no dialog is shown and no listener
        // will finish the host activity.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            Intent intent = activity.getIntent();
            if (intent == null) {
                return;
            }

            this.activity = activity;

            try {
                // The extra defaults to 0 when it is absent, and an exception also leaves it at 0.
                // Either way the failed dialog is shown.
                this.apkSize = intent.getIntExtra("app_assistant_apk_size", 0);
            } catch (Exception e) {
                HMSLog.e("UpdateDelegate", "get AppAssistant_apk_size exception");
            }

            // Zero or negative sizes both go to the failed dialog.
            if (this.apkSize > 0) {
                this.showSuccessDialog(activity, (float)this.apkSize);
                this.showingSuccess = true;
            } else {
                this.showFailedDialog(activity);
            }
        }
    }

    private void showSuccessDialog(Activity activity, float apkSize) {
        int stringId = ResourceLoaderUtil.getStringId("hms_game_check_update_success_content");
        // Converts bytes to MiB (1048576 is 1024 × 1024) with two decimals. For example, 5242880
        // becomes "5.00" and 1572864 becomes "1.50", which then fills the resource string's
        // placeholder.
        String sizeStr = (new DecimalFormat("0.00")).format((double)(apkSize / 1048576.0F));
        String content = activity.getResources().getString(stringId, new Object[]{sizeStr});
        Builder builder = new Builder(activity);
        builder.setMessage(content);
        // Resource ids are looked up by name through ResourceLoaderUtil, not through generated R
        // constants.
        builder.setPositiveButton(ResourceLoaderUtil.getStringId("c_buoycircle_install"), new OpenAssistantListener(activity));
        builder.setNegativeButton(ResourceLoaderUtil.getStringId("c_buoycircle_cancel"), new DismissAndFinishListener(activity, this.dialog));
        builder.setOnCancelListener(new FinishOnCancelListener(activity));
        this.dialog = builder.create();
        this.dialog.show();
    }

    private void showFailedDialog(Activity activity) {
        int stringId = ResourceLoaderUtil.getStringId("hms_game_check_update_failed_content");
        Builder builder = new Builder(activity);
        builder.setMessage(stringId);
        builder.setPositiveButton(ResourceLoaderUtil.getStringId("c_buoycircle_confirm"), new DismissAndFinishListener(activity, this.dialog));
        builder.setOnCancelListener(new FinishOnCancelListener(activity));
        this.dialog = builder.create();
        this.dialog.show();
    }

    public void onBridgeActivityDestroy() {
    }

    public void onBridgeConfigurationChanged() {
        // No dialog means there is nothing to rebuild.
        if (this.dialog == null) {
            return;
        }

        // The old dialog is dismissed and cleared before the replacement is built, so only one
        // dialog is on screen.
        this.dialog.dismiss();
        this.dialog = null;
        if (this.showingSuccess) {
            this.showSuccessDialog(this.activity, (float)this.apkSize);
        } else {
            this.showFailedDialog(this.activity);
        }
    }

    /**
     * No activity results are handled, and the request code below is 0.
     */
    public boolean onBridgeActivityResult(int arg0, int arg1, Intent arg2) {
        return false;
    }

    public void onKeyUp(int arg0, KeyEvent arg1) {
    }

    public int getRequestCode() {
        return 0;
    }

    /**
     * Back or an outside touch cancels the dialog, which finishes the host unless it is already
     * finishing or destroyed.
     */
    private static class FinishOnCancelListener implements OnCancelListener {
        private final Activity activity;

        FinishOnCancelListener(Activity activity) {
            this.activity = activity;
        }

        public void onCancel(DialogInterface dialog) {
            if (this.activity != null && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
                this.activity.finish();
            }

        }
    }

    private static class OpenAssistantListener implements OnClickListener {
        private final Activity activity;

        OpenAssistantListener(Activity activity) {
            this.activity = activity;
        }

        public void onClick(DialogInterface dialog, int which) {
            // The detail page is requested before the guard, so it opens even if the host is
            // already finishing. Only the finish call is guarded.
            AppUpdateManager.getInstance().openAppDetail("com.huawei.gameassistant");
            if (this.activity != null && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
                this.activity.finish();
            }

        }
    }

    private static class DismissAndFinishListener implements OnClickListener {
        private final Activity activity;
        private final AlertDialog dialog;

        DismissAndFinishListener(Activity activity, AlertDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        /**
         * Cancels the dialog it was given at construction, if any, then finishes the host. It does
         * nothing when the host is already finishing or destroyed.
         */
        public void onClick(DialogInterface dialog, int which) {
            if (this.activity != null && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
                if (this.dialog != null) {
                    this.dialog.cancel();
                }

                this.activity.finish();
            }

        }
    }
}
