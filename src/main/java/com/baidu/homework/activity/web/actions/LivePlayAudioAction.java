/*
 * Plays a named audio source from the page through the shared AudioPlayer. loop=1 turns on
 * looping, interrupt=1 first closes every open source, and position is passed through to
 * startPlay.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.audio.AudioPlayer;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class LivePlayAudioAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ActionCallback callback) throws JSONException {
        if (params != null && activity != null) {
            try {
                String srcName = params.optString("srcName");
                int loop = params.optInt("loop");
                int interrupt = params.optInt("interrupt");
                int position = params.optInt("position");
                // closeAll runs before startPlay, so the source being started is not among those
                // it closes. An absent interrupt reads as 0 and closes nothing.
                if (interrupt == 1) {
                    AudioPlayer.getInstance().closeAll(callback);
                }
                AudioPlayer.getInstance().startPlay(activity, srcName, loop == 1, position, callback);
            } catch (Exception e) {
                // Any exception while reading the body or starting playback is only printed, so
                // the page gets no error reply.
                e.printStackTrace();
            }
        }
    }
}
