/*
 * Starts playback of a lesson from a host activity after checking login and network. On wifi it
 * requests the video map at once; on other networks it first asks in a dialog and requests only on
 * the positive button. Both the success result and, on error, null are handed to
 * TeachingUIService.startPlaybackUrlActivity, so playback is launched either way. A waiting dialog
 * is shown before the request and dismissed after either callback.
 */
package com.baidu.homework.activity.live.lesson.playback;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Videomap;
import com.baidu.homework.common.utils.NetworkUtils;
import com.baidu.homework.common.utils.ServerTimeUtils;
import com.baidu.homework.livecommon.LiveCommonManager;
import com.baidu.homework.livecommon.logreport.LogReportStats;
import com.baidu.homework.livecommon.model.PlayInfo;
import com.baidu.homework.livecommon.ui.ToastUtil2;
import com.baidu.homework.router.service.TeachingUIService;
import com.syronix.dialogs.DialogAction;
import com.syronix.dialogs.MDialog;
import com.baidu.homework.common.ui.dialog.core.WaitingDialog;

public class PlaybackLauncher {
    private Activity hostActivity;
    private String source;
    private int playFrom;
    private PlayInfo playInfo;
    private WaitingDialog waitingDialog;

    public PlaybackLauncher(Activity hostActivity, String source, PlayInfo playInfo, int playFrom) {
        this.hostActivity = hostActivity;
        this.source = source;
        this.playInfo = playInfo;
        this.playFrom = playFrom;
    }

    /**
     * Each failed check shows a toast and returns without requesting anything.
     */
    public void startPlayback() {
        if (!LiveCommonManager.getInstance().isLoggedIn()) {
            ToastUtil2.showToast("未登录，请登录后重试");
            return;
        }

        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtil2.showToast("咦，没有网络了，检查网络后再来试试吧");
            return;
        }

        if (NetworkUtils.isWifi()) {
            // wifi下，直接播放
            requestPlaybackUrl();
        } else {
            // 移动网络下、继续播放，取消播放
            showMobileDataDialog();
        }
    }

    /**
     * The negative button gets no callback here, so cancelling sends no request.
     */
    private void showMobileDataDialog() {
        new MDialog.Builder(hostActivity).title("移动付费网络使用提示").content("你正在使用移动网络播放，是否继续播放？")
                .positiveText("继续播放").negativeText("取消播放").onPositive(new MDialog.ButtonCallback() {
                    @Override
                    public void onClick(MDialog dialog, DialogAction button) {
                        requestPlaybackUrl();
                    }
                }).show();
    }

    private void requestPlaybackUrl() {
        showLoadingDialog();
        // playInfo.lessonId must hold a decimal long; Long.parseLong throws otherwise, after the
        // loading dialog is already shown.
        final Videomap.Input input = Videomap.Input.buildInput(Long.parseLong(playInfo.lessonId), playInfo.courseId,
                source);
        // The same server-time start is passed to the log report and to the playback activity.
        final long startTime = ServerTimeUtils.getCurrentTime();
        ApiRequest.request(hostActivity, input, new ApiRequest.ResponseListener<Videomap>() {
            @Override
            public void onResponse(Videomap videomap) {
                handleVideomap(videomap);
            }

            public void handleVideomap(Videomap videomap) {
                LogReportStats.logApiResponse(input.toString(), null, startTime);
                ARouter.getInstance().navigation(TeachingUIService.class).startPlaybackUrlActivity(hostActivity, playInfo, true, true,
                                videomap, source, playFrom, startTime);

                dismissLoadingDialog();
            }

        }, new ApiRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                LogReportStats.logApiResponse(input.toString(), error, startTime);
                // The error path launches the same activity with a null videomap instead of the
                // response.
                ARouter.getInstance().navigation(TeachingUIService.class).startPlaybackUrlActivity(hostActivity, playInfo, true, true,
                                null, source, playFrom, startTime);

                dismissLoadingDialog();
            }
        });
    }

    private void showLoadingDialog() {
        waitingDialog = WaitingDialog.show(hostActivity, "加载中...");
    }

    /**
     * The null check and reset make a repeated dismiss do nothing.
     */
    private void dismissLoadingDialog() {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
            waitingDialog = null;
        }
    }
}
