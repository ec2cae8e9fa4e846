/*
 * Controls audio playback for a hybrid page: the request's playStatus picks stop, pause or play on
 * the shared AudioPlayer instance. One listener is built per request and passed to every player
 * call, so each playback event it receives is reported back to the page. Each report carries the
 * status as code, the duration, the error text and the file path under the "url" key of data.
 */
package com.syronix.action.plugin;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.callback.ResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.action.model.HYCore_audioDisplayModel;
import com.syronix.hybrid.plugin.call.PluginCall;
import com.syronix.page.audio.AudioPlayer;

import java.util.HashMap;

import org.json.JSONException;

public class CoreAudioDisplayPluginAction {
	public static ChangeQuickRedirect changeQuickRedirect;

	public void onPluginAction(PluginCall call, HYCore_audioDisplayModel.Param param, ResultCallback<HYCore_audioDisplayModel.Result> callback) {
		if(PatchProxy.proxy(new Object[]{call, param, callback}, this, changeQuickRedirect, false, 3945,new Class[]{PluginCall.class, HYCore_audioDisplayModel.Param.class, ResultCallback.class}, Void.TYPE).isSupported){
			return;
		}
		Activity activity = call.getActivity();
		// Without a parameter or an activity the request is dropped, and the callback never fires.
		if(param == null || activity == null) {
			return;
		}

		// 通用回调
		AudioPlayer.PlayCallback listener = new AudioPlayer.PlayCallback() {
			public static ChangeQuickRedirect changeQuickRedirect;
			@Override
			public void call(long status, long duration, String err, String file) throws JSONException {
				if(PatchProxy.proxy(new Object[]{new Long(status),new Long(duration),err,file}, this, changeQuickRedirect, false, 3946,new Class[]{Long.TYPE,Long.TYPE,String.class,String.class}, Void.TYPE).isSupported){
					return;
				}
				HYCore_audioDisplayModel.Result result = new HYCore_audioDisplayModel.Result();
				result.code = status;
				result.duration = duration;
				result.errMsg = err;
				HashMap data = new HashMap();
				data.put("url", file);
				result.data = data;
				callback.callback(result);
			}
		};
		try {
			// 播放状态
			int playState = (int) param.playStatus;
			// 文件地址
			String fileUrl = param.url;
			// The long fields are narrowed to int before comparison; only the exact value 1 counts
			// as on for loop and interrupt.
			int loop = (int) param.loop;
			int interrupt = (int) param.interrupt;

			// -1 stops: an empty or null url stops every sound, otherwise only that url. A
			// playStatus other than -1, 0 or 1 matches no branch and does nothing.
			if (playState == -1) { // stop

				if (TextUtils.isEmpty(fileUrl)) {
					AudioPlayer.getInstance().stopAll(listener);
				} else {
					AudioPlayer.getInstance().stop(fileUrl, listener);
				}

			} else if (playState == 0) { // pause

				AudioPlayer.getInstance().pause(fileUrl, listener);

			} else if (playState == 1) { // play

				// With interrupt 1, every sound is stopped before the new one starts, so
				// requesting url B while A plays leaves only B playing.
				if (interrupt == 1) {
					// 先停止当前播放
					AudioPlayer.getInstance().stopAll(listener);
				}
				AudioPlayer.getInstance().play(activity, fileUrl, loop == 1, listener);
			}
		} catch (Exception e) {
			// Any exception from the player is printed and not rethrown to the page.
			e.printStackTrace();
		}
	}
}
