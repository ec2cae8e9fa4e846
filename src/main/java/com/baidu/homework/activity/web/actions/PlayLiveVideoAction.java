/*
 * Lets a web page start native playback of a recorded lesson video. It reads the playback
 * parameters from the JSON input and rejects expired videos with a toast. A user who is not logged
 * in is sent to the login screen, and everyone else gets a PlayInfo handed to PlaybackLauncher.
 * When that login screen returns with anything but a cancel, onActivityResult reloads the web view
 * so the page can ask again with the new session. returnCallback is never called, so the page gets
 * no reply from this action.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.activity.live.lesson.playback.PlaybackLauncher;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.ServerTimeUtils;
import com.baidu.homework.livecommon.ui.ToastUtil2;
import com.baidu.homework.livecommon.model.PlayInfo;
import com.dradenor.parent.user.LoginUtils;

import org.json.JSONObject;

public class PlayLiveVideoAction extends WebAction {

    private static final String ACTION_LIVE_VIDEO_PARAM_URL = "url";
    private static final String ACTION_LIVE_VIDEO_PARAM_TITLE = "title";
    private static final String ACTION_LIVE_VIDEO_PARAM_FROM = "from";
    private static final String ACTION_LIVE_VIDEO_PARAM_COURSE_ID = "courseId";
    private static final String ACTION_LIVE_VIDEO_PARAM_LESSON_ID = "lessonId";
    private static final String ACTION_LIVE_VIDEO_PARAM_SCREEN_SWITCH = "screenSwitch";
    private static final String ACTION_LIVE_VIDEO_PARAM_AVATAR_WIDTH = "avatarWidth";
    private static final String ACTION_LIVE_VIDEO_PARAM_AVATAR_HEIGHT = "avatarHeight";
    private static final String ACTION_LIVE_VIDEO_PARAM_VIDEO_EXPIRE = "videoExpire";
    private static final String ACTION_LIVE_VIDEO_PARAM_VIDEO_EXPIRE_FLAG = "videoExpireFlag";
    private static final String ACTION_LIVE_VIDEO_PARAM_TEACHING_TYPE = "teachingType";
    private static final String ACTION_LIVE_VIDEO_PARAM_VIDEO_PLAY_KEY = "videoPlayKey";
    private static final String ACTION_LIVE_VIDEO_PARAM_DOWNLOAD_VIDEO_BYTE = "downloadVideoByte";
    /**
     * Obtained once, when the class loads, from generateRequestCode; the same value starts the
     * login and picks out its result in onActivityResult.
     */
    private static final int REQUEST_CODE_LOGIN = generateRequestCode();

    @Override
    public void onAction(final Activity activity, JSONObject input, final HybridWebView.ActionCallback returnCallback) {
        // Without a url there is nothing to play, so the request is dropped without any reply or
        // toast.
        if (input == null || !input.has(ACTION_LIVE_VIDEO_PARAM_URL)) {
            return;
        }

        String url = input.optString(ACTION_LIVE_VIDEO_PARAM_URL);
        String title = input.optString(ACTION_LIVE_VIDEO_PARAM_TITLE, "");
        String from = input.optString(ACTION_LIVE_VIDEO_PARAM_FROM);
        int courseId = input.optInt(ACTION_LIVE_VIDEO_PARAM_COURSE_ID, -1);
        int lessonId = input.optInt(ACTION_LIVE_VIDEO_PARAM_LESSON_ID, -1);
        // A missing videoExpire becomes 0, which fails the expiry test below against any positive
        // server time.
        long videoExpire = input.optLong(ACTION_LIVE_VIDEO_PARAM_VIDEO_EXPIRE, 0);
        int videoExpireFlag = input.optInt(ACTION_LIVE_VIDEO_PARAM_VIDEO_EXPIRE_FLAG, 0);
        int avatarHeight = input.optInt(ACTION_LIVE_VIDEO_PARAM_AVATAR_HEIGHT, 0);
        int avatarWidth = input.optInt(ACTION_LIVE_VIDEO_PARAM_AVATAR_WIDTH, 0);
        int screenSwitch = input.optInt(ACTION_LIVE_VIDEO_PARAM_SCREEN_SWITCH, 0);
        int teachingType = input.optInt(ACTION_LIVE_VIDEO_PARAM_TEACHING_TYPE, 0);
        String videoPlayKey = input.optString(ACTION_LIVE_VIDEO_PARAM_VIDEO_PLAY_KEY, "");

        // Either condition alone is enough: flag 1 expires the video whatever the timestamp, and
        // videoExpire 1000 against server time 2000 also expires it. The comparison uses server
        // time, not the device clock.
        if (videoExpireFlag==1 || videoExpire < ServerTimeUtils.getServerTimeMillis()) {
            ToastUtil2.showToast("视频已过期");
            return;
        }

        // This runs after the expiry test, so a logged-out user still sees the expiry toast first.
        // Playback is not resumed after login; the reload in onActivityResult lets the page call
        // again.
        if(LoginUtils.getInstance().isLogin() == false) {
            LoginUtils.getInstance().login(activity, REQUEST_CODE_LOGIN);
            return;
        }

        // courseId and lessonId are still -1 here when the page left them out; they are passed on
        // unchanged.
        PlayInfo info = new PlayInfo(courseId, lessonId, videoPlayKey, title, url, screenSwitch, avatarWidth, avatarHeight);

        PlaybackLauncher launcher = new PlaybackLauncher(activity, from, info, teachingType);
        launcher.startPlayback();
    }

    @Override
    public void onActivityResult(Activity activity, HybridWebView webView, int requestCode, int resultCode, Intent data) {
        // The base handling runs first, so request codes that belong to other actions are still
        // processed.
        super.onActivityResult(activity, webView, requestCode, resultCode, data);
        if(requestCode == REQUEST_CODE_LOGIN) {
            // Every result code except RESULT_CANCELED triggers the reload, including custom
            // codes.
            if(resultCode != Activity.RESULT_CANCELED) {
                webView.reload();
            }
        }
    }

}
