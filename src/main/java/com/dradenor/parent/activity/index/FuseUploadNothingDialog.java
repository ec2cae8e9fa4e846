/*
 * Shows a dialog after an upload returned no result, offering three choices: view a demo, retry,
 * or see the supported types. Each button hands the choice to the FuseResult given at
 * construction, dismisses the dialog, then logs a statistics event. The demo and retry buttons
 * also log the network error number, or 0 when no error was passed in.
 */
package com.dradenor.parent.activity.index;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.baidu.homework.common.net.NetErrorInfo;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.camera.callback.FuseResult;
import com.dradenor.parent.stat.StatisticsLogger;

public final class FuseUploadNothingDialog extends Dialog {
    public final FuseResult getFuseResult() {
        return this.fuseResult;
    }

    private FuseResult fuseResult;
    private NetErrorInfo netError;

    public final NetErrorInfo getNetError() {
        return this.netError;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upload_nothing);
        // Back presses and outside touches do not close the dialog, so it is the buttons that
        // dismiss it.
        setCancelable(false);
        findViewById(R.id.tv_show_demo).setOnClickListener((View v) -> {
            fuseResult.onShowDemo();
            dismiss();
            // clickType 1 marks the demo button and 2 marks the retry button under the same event
            // name, so the two clicks can be told apart in the log.
            String[] params = {"from", "1", "eCode", String.valueOf(netError != null ? netError.getErrorNo() : 0), "clickType", "1"};
            StatisticsLogger.log("FUSE_NEW_HANDLE_NO_RESULT", params);
        });
        findViewById(R.id.tv_againt).setOnClickListener((View v) -> {
            // The retry goes through the helper rather than calling fuseResult directly.
            FuseResult.FuseResultHelper.onRetry(fuseResult, 0, 1, null);
            dismiss();
            String[] params = {"from", "1", "eCode", String.valueOf(netError != null ? netError.getErrorNo() : 0), "clickType", "2"};
            StatisticsLogger.log("FUSE_NEW_HANDLE_NO_RESULT", params);
        });
        findViewById(R.id.rl_support_type).setOnClickListener((View v) -> {
            fuseResult.onShowSupportType();
            dismiss();
            StatisticsLogger.log("SUPPORT_OBJECT_DIALOG_BUTTON_CLICK");
        });
        // Logged each time onCreate builds the dialog's content, before any button is pressed.
        StatisticsLogger.log("SUPPORT_OBJECT_DIALOG_SHOW");
    }

    /**
     * Passes the context to Dialog and keeps the upload's result and its network error (null when
     * there was none) for the buttons.
     */
    protected FuseUploadNothingDialog(Context context, FuseResult fuseResult, NetErrorInfo netError) {
        super(context);
        this.fuseResult = fuseResult;
        this.netError = netError;
    }
}
