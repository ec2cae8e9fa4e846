/*
 * Opens one of three native video screens for a web page after a network check, and posts an event
 * when the click came from a teacher page. onAction reads the playback parameters and stores three
 * statistics values on the instance. It then starts playback directly on Wi-Fi or through a
 * confirm dialog on other networks. startActivity picks the screen: endWithFirstFrame wins over
 * isSaleUse, and the plain player is the fallback. startActivity reads the statistics fields when
 * it runs, so another onAction on the same instance before the dialog is confirmed changes what
 * the earlier request sends.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.live.video.VideoActivity;
import com.baidu.homework.activity.live.video.VideoPlayActivity;
import com.baidu.homework.activity.live.video.selfvideo.SelfVideoActivity;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.event.FragmentEventBus;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.NetworkUtils;
import com.dradenor.parent.R;

import org.json.JSONObject;

public class PlayVideoWebAction extends WebAction {
    private static final String ACTION_SHARE_PARAM_KEY = "playType";
    private static final String ACTION_VIDEO_PARAM_FROM = "from";
    private static final String ACTION_VIDEO_PARAM_TID = "tid";
    private static final String ACTION_VIDEO_PARAM_URL = "playUrl";
    private static final String ACTION_VIDEO_PARAM_TITLE = "title";
    private static final String ACTION_VIDEO_PARAM_SRC_TYPE = "srcType";
    private static final String ACTION_VIDEO_PARAM_LANDSCAPE = "landscape";
    private static final String ACTION_VIDEO_ASSIGN_PLAY_POSITION = "assignPlayPosition";
    private static final String ACTION_VIDEO_PARAM_LINK_URL = "linkUrl";
    private static final String ACTION_VIDEO_FIRST_FRAME = "endWithFirstFrame";
    private static final String ACTION_VIDEO_SALE_USE = "isSaleUse";
    // 视频播放相关统计字段
    private static final String ACTION_VIDEO_PARAM_LASTFROM = "lastfrom";
    private static final String ACTION_VIDEO_PARAM_BLOCKID = "blockId";
    private static final String ACTION_VIDEO_PARAM_TAGID = "tagId";

    /**
     * Statistics values, overwritten by each onAction that carries a playUrl key and read only by
     * the isSaleUse branch of startActivity.
     */
    private int tagId;
    private int blockId;
    private String lastfrom = "";

    @Override
    public void onAction(final Activity activity, final JSONObject params, HybridWebView.ActionCallback callback) {
        if(params.has(ACTION_VIDEO_PARAM_URL)) {
            final String playUrl = params.optString(ACTION_VIDEO_PARAM_URL);
            final String playType = params.optString(ACTION_SHARE_PARAM_KEY);
            final String tid = params.optString(ACTION_VIDEO_PARAM_TID);
            final String from = params.optString(ACTION_VIDEO_PARAM_FROM);
            final String title = params.optString(ACTION_VIDEO_PARAM_TITLE);
            final String linkUrl = params.optString(ACTION_VIDEO_PARAM_LINK_URL);
            // Defaults when the page omits them: srcType 0, landscape true, assignPlayPosition 0.
            final int srcType = params.optInt(ACTION_VIDEO_PARAM_SRC_TYPE, 0);
            final boolean landscape = params.optBoolean(ACTION_VIDEO_PARAM_LANDSCAPE, true);
            final int assignPlayPosition = params.optInt(ACTION_VIDEO_ASSIGN_PLAY_POSITION, 0);
            // optString returns an empty string for a missing key, so lastfrom is not set to null
            // here.
            lastfrom = params.optString(ACTION_VIDEO_PARAM_LASTFROM);
            blockId = params.optInt(ACTION_VIDEO_PARAM_BLOCKID, 0);
            tagId = params.optInt(ACTION_VIDEO_PARAM_TAGID, 0);

            if(!TextUtils.isEmpty(playUrl)) {
                if(!NetworkUtils.isNetworkAvailable()) {
                    // The no-network message goes through DialogUtil's toast.
                    DialogUtil.showToast(activity.getString(R.string.common_no_network));
                }
                else if(NetworkUtils.isWifi()) {
                    startActivity(activity, params, playUrl, playType, tid, from, title, linkUrl, srcType, landscape, assignPlayPosition);
                }
                else {
                    new DialogUtil().show(activity, "播放", "取消", new DialogUtil.ButtonClickListener() {
                        @Override
                        public void OnLeftButtonClick() {
                            startActivity(activity, params, playUrl, playType, tid, from, title, linkUrl, srcType, landscape, assignPlayPosition);
                        }

                        @Override
                        public void OnRightButtonClick() {
                        }
                    }, "使用非Wifi网络观看演示会消耗手机流量，确认打开？");
                }
            }

        }
        // Runs whether or not a video started, even without a playUrl: if the calling web view's
        // URL contains "teacherDetail", an event is posted on FragmentEventBus. Each null check
        // guards the call after it.
        if(callback!=null&&callback.getWebview()!=null&&! TextUtils.isEmpty(callback.getWebview().getUrl())&&callback.getWebview().getUrl().contains("teacherDetail"))
        {
            FragmentEventBus.post("LIVE_TEACHERPAGE_VIDEO_CLICKED");
        }
    }

    private void startActivity(Activity activity, JSONObject params, String playUrl, String playType, String tid, String from, String title,
                               String linkUrl, int srcType, boolean landscape, int assignPlayPosition) {
        // For example, {"playUrl":"…","endWithFirstFrame":true,"isSaleUse":true} opens
        // SelfVideoActivity; isSaleUse is then never read, and playType, tid, from, title, srcType
        // and landscape are not passed.
        if (params.optBoolean(ACTION_VIDEO_FIRST_FRAME, false)) {
            activity.startActivity(SelfVideoActivity.createIntent(activity, "in_sy_experience_sell_", "ori_sy_bankecard_sell_", "TYPE_MAIN_VIDEO_BLOCK", playUrl, 0, 0, linkUrl));
        } else {
            // The sale screen is the only one that receives assignPlayPosition and the three
            // statistics fields.
            if (params.optBoolean(ACTION_VIDEO_SALE_USE, false)) {
                activity.startActivity(VideoActivity.createIntentCustomStatKey(activity, playUrl,
                        playType,
                        tid,
                        from,
                        title,
                        linkUrl,
                        srcType, landscape, assignPlayPosition, lastfrom, blockId, tagId));
            } else {
                // Fallback player: it gets every page parameter except the start position and the
                // statistics fields.
                activity.startActivity(VideoPlayActivity.createIntentCustomStatKey(activity, playUrl,
                        playType,
                        tid,
                        from,
                        title,
                        linkUrl,
                        srcType, landscape));
            }
        }
    }

}
