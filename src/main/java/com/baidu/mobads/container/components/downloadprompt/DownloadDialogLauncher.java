/*
 * Shows a download prompt for an app in one of two ways, chosen by the type code. Types 201 and
 * 202 get an in-process Dialog holding a DownloadPromptView, whose confirm and cancel dismiss the
 * dialog before notifying the caller. Every other type registers a DownloadActivityCallback with
 * ShellActivityRegistry and starts an activity carrying the app name and type as extras, so
 * results come back through that callback.
 */
package com.baidu.mobads.container.components.downloadprompt;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.mobads.container.activity.ShellActivityCallback;
import com.baidu.mobads.container.activity.ShellActivityRegistry;
import com.baidu.mobads.container.components.command.AppConstants;
import com.baidu.mobads.container.util.AsyncUtils;

public class DownloadDialogLauncher {
    /**
     * Callback for the activity path, read by DownloadActivityCallback to unregister itself; each
     * activity-path call replaces it.
     */
    ShellActivityCallback activityListener;

    /**
     * @param listener 点击监听器
     */
    public void show(final Context context, final int type, final AppConstants apkInfo, PromptListener listener) throws Exception {
        // Any null argument makes the call a silent no-op, so the listener is never called in that
        // case.
        if (context == null || apkInfo == null || listener == null) return;
        if (type == 201 || type == 202) {
            final Dialog dialog = new Dialog(context);
            // Not cancelable, and with the back key consumed by BackKeyListener, so only the two
            // buttons close the dialog.
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // 确定/取消 先关闭对话框, 再通知调用方
            DownloadPromptView contentView = new DownloadPromptView(context, false, type, apkInfo.getAppName(), new PromptListener() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                    listener.onConfirm();
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                    listener.onCancel();
                }

                @Override
                public void onDismiss() {
                    listener.onDismiss();
                }
            });
            dialog.setContentView(contentView);

            if (dialog.getWindow() != null) {
                // A transparent window background and full width let the view's own rounded card
                // and 34dp margins define what is visible.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                if (params != null) {
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    dialog.getWindow().setAttributes(params);
                }
            }
            dialog.setOnKeyListener(new BackKeyListener(this));
            dialog.show();
        } else {
            activityListener = new DownloadActivityCallback(this,listener);
            ShellActivityRegistry.getInstance().register(activityListener);
            Intent intent = new Intent();
            intent.putExtra("app_name", apkInfo.getAppName());
            intent.putExtra("download_dialog_type", type);
            AsyncUtils.startActivity(context, intent);
        }
    }
}
