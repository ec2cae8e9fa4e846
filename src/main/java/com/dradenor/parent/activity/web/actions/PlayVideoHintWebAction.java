/*
 * Plays a video that a web page asks for, after checking the network. With no network a toast is
 * shown. On Wi-Fi the landscape player starts at once. On other networks a dialog asks first: its
 * left button starts the same player and its right button starts nothing.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.live.video.VideoPlayActivity;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.NetworkUtils;
import com.dradenor.parent.R;
import com.dradenor.parent.utils.ToastUtil;

import org.json.JSONObject;

public class PlayVideoHintWebAction extends WebAction {
    private static final String ACTION_SHARE_PARAM_KEY = "playType";
    private static final String ACTION_VIDEO_PARAM_FROM = "from";
    private static final String ACTION_VIDEO_PARAM_TID = "tid";
    private static final String ACTION_VIDEO_PARAM_URL = "playUrl";
    @Override
    public void onAction(final Activity activity, JSONObject paramJson, HybridWebView.ActionCallback callback) {
        // A page that sends no playUrl key gets no response; an empty playUrl is skipped the same
        // way below.
        if(paramJson.has(ACTION_VIDEO_PARAM_URL)) {
            final String playUrl = paramJson.optString(ACTION_VIDEO_PARAM_URL);
            final String playType = paramJson.optString(ACTION_SHARE_PARAM_KEY);
            final String tid = paramJson.optString(ACTION_VIDEO_PARAM_TID);
            final String from = paramJson.optString(ACTION_VIDEO_PARAM_FROM);

            if(!TextUtils.isEmpty(playUrl)) {
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtil.showToast(activity.getString(R.string.common_no_network));
                } else if (NetworkUtils.isWifi()) {
                    // Same intent as the dialog path, including the trailing false, so both routes
                    // start the player with identical settings.
                    activity.startActivity(VideoPlayActivity.createIntentLandCustomStatKey(activity, playUrl, playType, tid, from, false));
                } else {
                    // The dialog text warns that a non-Wi-Fi network uses mobile data. The
                    // parameters are final so the anonymous listener can reuse them.
                    new DialogUtil().show(activity, "播放", "取消", new DialogUtil.ButtonClickListener() {
                        @Override
                        public void OnLeftButtonClick() {
                            activity.startActivity(VideoPlayActivity.createIntentLandCustomStatKey(activity, playUrl, playType, tid, from, false));
                        }

                        @Override
                        public void OnRightButtonClick() {
                        }
                    }, "使用非Wifi网络观看演示会消耗手机流量，确认打开？");
                }
            }

        }
    }

}
