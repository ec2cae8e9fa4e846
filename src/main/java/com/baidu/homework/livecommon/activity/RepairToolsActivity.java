/*
 * Drives a three-state log screen: file, uploading and done. uploadState holds the current state,
 * and readExtraFlags redraws the views from it. A click in the file state only proceeds with
 * network. It starts a 2.5-second CountDownTimer that fills the progress bar, asks LogManager to
 * delete old logs and moves to uploading. The timer's onFinish moves to done. In that state the
 * button shows again, and clicking it closes the activity.
 */
package com.baidu.homework.livecommon.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.homework.common.event.FragmentEventBus;
import com.baidu.homework.common.utils.NetworkUtils;
import com.baidu.homework.livecommon.LiveCommonManager;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.ui.ToastUtil2;
import com.baidu.homework_livecommon.R;
import com.syronix.common.logger.config.LogManager;

public class RepairToolsActivity extends LiveBaseActivity implements View.OnClickListener {
    private ImageView statusImage;
    private TextView statusText;
    private TextView tipsText;
    private ProgressBar progressBar;
    private TextView actionButton;
    private CountDownTimer progressTimer;
    /**
     * These private final ints have constant initializers, so they are compile-time constants and
     * can serve as the case labels in readExtraFlags. uploadState only moves forward, from
     * stateFile to stateUploading to stateDone.
     */
    private final int stateFile = 1;
    private final int stateUploading = 2;
    private final int stateDone = 3;
    private int uploadState = stateFile;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_repair_tools);
        initGlobalData();
        FragmentEventBus.post("YK_N287_6_1");
    }

    private void initGlobalData() {
        if (LiveCommonManager.isAirClassApp()) {
            setTitleRes(R.string.live_common_repair_upload_log);
        } else {
            setTitle2("修复工具");
        }
        // The timer runs 2500 ms and ticks every 50 ms. Progress is 100*(1 - remaining/2500), so
        // with 1000 ms left the bar shows 60. onFinish hides the bar whatever value the last tick
        // set.
        progressTimer = new CountDownTimer(2500, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                progressBar.setProgress((int) (100 * (1 - millisUntilFinished / 2500f)));
            }

            @Override
            public void onFinish() {
                // The state is set before the redraw, because readExtraFlags renders only from
                // uploadState.
                uploadState = stateDone;
                readExtraFlags();
            }
        };
        // The views are looked up before the readExtraFlags call below, which dereferences all of
        // them. The timer is created earlier but is only started from onClick.
        statusImage = (ImageView) findViewTyped(R.id.upload_status_iv);
        statusText = (TextView) findViewTyped(R.id.upload_status_tv);
        tipsText = (TextView) findViewTyped(R.id.upload_tips_tv);
        progressBar = (ProgressBar) findViewTyped(R.id.upload_progress_bar);
        actionButton = (TextView) findViewTyped(R.id.upload_btn);
        actionButton.setOnClickListener(this);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        readExtraFlags();
    }

    @Override
    public void onClick(View v) {
        // Only the first state starts the upload. The button is hidden while uploading, so any
        // other click comes from the done state and closes the screen.
        if (uploadState == stateFile) {
            FragmentEventBus.post("YK_N287_7_2");
            if (NetworkUtils.isNetworkConnected()) {
                progressTimer.start();
                LogManager logManager = LogManager.getInstance();
                try {
                    // An exception from deleting logs is swallowed so that the state still
                    // advances to uploading.
                    logManager.deleteOldLogs(2);
                } catch (Exception ext) {
                    // 忽略异常
                }
                uploadState = stateUploading;
                readExtraFlags();
            } else {
                ToastUtil2.showToast("当前无网络，请稍后重试");
            }
        } else {
            finish();
        }
    }

    private void readExtraFlags() {
        // The uploading case only toggles visibility, so the file icon and "日志文件" text set by the
        // file case stay on screen.
        switch (uploadState) {
            case stateFile:
                statusImage.setImageResource(R.drawable.icon_repair_tools_file);
                statusText.setText("日志文件");
                tipsText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                actionButton.setText("上传日志");
                break;
            case stateUploading:
                tipsText.setVisibility(View.GONE);
                actionButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                break;
            case stateDone:
                tipsText.setVisibility(View.GONE);
                statusText.setText("上传日志完成");
                statusImage.setImageResource(R.drawable.icon_repair_tools_done);
                progressBar.setVisibility(View.GONE);
                actionButton.setText("确认");
                actionButton.setVisibility(View.VISIBLE);
                break;
            default:
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops onTick and onFinish from touching views after the activity is
        // destroyed.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
    }
}
