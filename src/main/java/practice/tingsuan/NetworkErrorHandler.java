/*
 * Resets the practice activity after an audio failure and shows its network error view.
 * showNetworkError clears the activity's playing flag, sets new mic and speaker icons, and deletes
 * the cached audio file for requestTag. It then resets the practice state and shows a fixed tip.
 */
package practice.tingsuan;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.practice.tingsuan.PracticeTingsuanMainActivity;

import app.audio.AudioCache;
import app.audio.MediaPlayManager;
import app.prefs.FileNameUtils;

/**
 * 音频加载失败时显示网络不可用提示
 */
public final class NetworkErrorHandler implements MediaPlayManager.Listener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final PracticeTingsuanMainActivity activity;
    public final String requestTag;

    public NetworkErrorHandler(PracticeTingsuanMainActivity activity, String requestTag) {
        this.activity = activity;
        this.requestTag = requestTag;
    }

    public final void showNetworkError(Throwable exception) {
        if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 23584, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        // The exception may be null; only a non-null one has its stack trace printed.
        if (exception != null) {
            exception.printStackTrace();
        }
        activity.audioPlaying = false;
        PracticeTingsuanMainActivity.micIconOf(activity).setImageResource(2131232473);
        PracticeTingsuanMainActivity.speakerIconOf(activity).setImageResource(2131232477);
        // The file that AudioCache maps to requestTag is deleted after the failure.
        FileNameUtils.deleteFile(AudioCache.instance.getCacheFile(requestTag));
        PracticeTingsuanMainActivity.resetPracticeStateOf(activity);
        PracticeTingsuanMainActivity.networkErrorViewOf(activity).setVisibility(View.VISIBLE);
        // The tip is a fixed Chinese message saying the network is unavailable and asking the user
        // to check network settings.
        PracticeTingsuanMainActivity.tipTextOf(activity).setText("网络不可用，请检查网络设置");
    }
}
