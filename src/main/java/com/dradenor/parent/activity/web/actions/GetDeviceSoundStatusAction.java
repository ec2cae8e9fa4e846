/*
 * Handles "getDeviceSoundStatus". It reads the current and maximum volume from the shared audio
 * player and replies with isMute as 1 or 0, and with outputVolume as a fraction of the maximum.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

import app.audio.AudioCache;

/**
 * 获取设备媒体播放状态
 */
@FeAction(name = "getDeviceSoundStatus")
public final class GetDeviceSoundStatusAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.JsCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 26787, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without an activity or a callback there is no one to answer, so it returns early.
        if (activity == null || callback == null) {
            return;
        }
        int maxVolume = AudioCache.instance.getPlayer().getMaxVolume();
        int volume = AudioCache.instance.getPlayer().getVolume();
        // The zero check avoids dividing by zero: a maximum of 0 reports 0.0. For example, volume
        // 6 of a maximum of 15 gives 0.4.
        float percentage = maxVolume != 0 ? (float) volume / maxVolume : 0.0f;
        // Mute means the volume is exactly 0, and it is judged apart from the percentage.
        boolean isMute = volume == 0;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isMute", isMute ? 1 : 0);
            jsonObject.put("outputVolume", Float.valueOf(percentage));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.call(jsonObject);
    }
}
