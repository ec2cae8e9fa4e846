/*
 * Base class for an ad host that posts "ad" events at lifecycle points and answers timer queries
 * for the actions that read them. onAdShow and onComponentStart stamp the show and click times.
 * checkDownloadState opens a timing window and onComponentStop closes it, adding the span to an
 * accumulated total. has() and get() expose these values under the "ad_show_time",
 * "ad_click_time", "ad_open_time" and "video_timer" keys. The PlayerEvents it registers for are
 * routed to overridable hooks.
 */
package com.component.b.g.event;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.container.adrequest.j_2;
import com.baidu.mobads.container.util.ab_2;
import com.component.b.b.AdExtra;
import com.component.b.b.AdPayload;
import com.component.b.b.AnimationChain;
import com.component.interfaces.RemoteReflectInterface;

public abstract class AdStateTracker extends AnimationChain implements AnimationChain.Callback {

    private final Context    context;
    private final j_2        adInfo;
    private boolean          running           = false;
    /**
     * -1 means not yet set; has() tests these for > 0.
     */
    private long             showTime          = -1;
    private long             clickTime         = -1;
    /**
     * Start of the current timing window, or -1 when no window is open.
     */
    private long             startTime         = -1;
    private long             accumulatedTime   = 0;
    /**
     * Set by onDownloadStatusChanged; a value within the last 5 s can open a window.
     */
    private long             downloadStartTime = -1;

    public AdStateTracker(Context context, j_2 adData) {
        super(AdEvent.AD_CATEGORY);
        this.context = context;
        adInfo = adData;
        // Registered by name, matching the literals that onEvent compares against.
        register(PlayerEvents.PAUSE_VIDEO.getName(), this);
        register(PlayerEvents.RESUME_VIDEO.getName(), this);
        register(PlayerEvents.REWARD_AD.getName(), this);
    }

    /**
     * Default hooks; subclasses override them to report real playback.
     */
    public boolean isVideoPlaying() {
        return false;
    }

    public long getVideoDuration() {
        return -1;
    }

    public void onVideoPause() {
    }

    /**
     * Marks running, so the next checkDownloadState opens a window.
     */
    public final void onComponentStart(String compId) {
        post(AdEvent.AD_CLICK, new AdExtra().put("c_nm", compId));
        clickTime = System.currentTimeMillis();
        running = true;
    }

    public final void onComponentStop() {
        post(AdEvent.FOREGROUND);
        running = false;
        if (startTime > 0) {
            // A window from 10000 to 13500 adds 3500 ms. Resetting startTime stops a second stop
            // call from counting the same span again.
            accumulatedTime += System.currentTimeMillis() - startTime;
            startTime = -1;
        }
    }

    public final void checkDownloadState() {
        post(AdEvent.BACKGROUND);
        boolean start = running;
        if (downloadStartTime > 0) {
            // A download noted 3 s ago keeps start true even if running is false; one noted 6 s
            // ago adds nothing.
            start |= System.currentTimeMillis() - downloadStartTime < 5000;
        }
        // For ads whose ab_2 lookup returns APP_DOWNLOAD, the window opens only if the
        // three-argument ab_2.a call is true or the package's download status is 101.
        if (adInfo != null && ab_2.a(context, adInfo) == ab_2.a_2.APP_DOWNLOAD) {
            boolean installed = ab_2.a(context, adInfo, true);
            boolean downloading = RemoteReflectInterface.getDownloadStatus(adInfo.getAppPackageName())
                    == 101;
            start &= installed || downloading;
        }
        if (start) {
            // If a window is already open, its start is moved to now.
            startTime = System.currentTimeMillis();
        }
    }

    public final void onAdShow() {
        post(AdEvent.AD_SHOW);
        showTime = System.currentTimeMillis();
    }

    public final void onAdLandingPageClose() {
        post(AdEvent.AD_LP_CLOSE);
    }

    public final void onVideoTail() {
        post(AdEvent.VIDEO_TAIL);
    }

    @Override
    public final boolean has(String condition) {
        if ("video_timer".equals(condition)) {
            return isVideoPlaying();
        }
        else if ("ad_show_time".equals(condition)) {
            return showTime > 0;
        }
        else if ("ad_click_time".equals(condition)) {
            return clickTime > 0;
        }
        else if ("ad_open_time".equals(condition)) {
            return accumulatedTime > 0;
        }
        return false;
    }

    @Nullable
    @Override
    public final Object get(String key) {
        if ("video_timer".equals(key)) {
            return getVideoDuration();
        }
        else if ("ad_show_time".equals(key)) {
            // get() does not consult has(): before onAdShow this returns currentTimeMillis() + 1,
            // and the click time behaves the same way before onComponentStart.
            return System.currentTimeMillis() - showTime;
        }
        else if ("ad_click_time".equals(key)) {
            return System.currentTimeMillis() - clickTime;
        }
        else if ("ad_open_time".equals(key)) {
            // Only closed windows count; time in a window that is still open is not included.
            return accumulatedTime;
        }
        return null;
    }

    public void onRewardAd(String source) {
    }

    /**
     * Posts the reward to "ad" listeners. onRewardAd is a separate hook, called when a REWARD_AD
     * event arrives.
     */
    public final void onAdReward(String source) {
        post(AdEvent.AD_REWARD, new AdExtra().put("rd_nm", source));
    }

    @Override
    public final void onEvent(@NonNull AnimationChain s, @NonNull AdPayload p, @NonNull AdExtra d) {
        if (TextUtils.equals("pause_video", p.getName())) {
            onVideoPause();
        }
        else if (TextUtils.equals("resume_video", p.getName())) {
            onVideoResume();
        }
        else if (TextUtils.equals("reward_ad", p.getName())) {
            onRewardAd(d.getString("rd_nm", ""));
        }
    }

    /**
     * A status change for another package, or to a status other than 101, leaves downloadStartTime
     * unchanged.
     */
    public final void onDownloadStatusChanged(String packageName) {
        if (TextUtils.equals(packageName, adInfo.getAppPackageName()) &&
                RemoteReflectInterface.getDownloadStatus(packageName) == 101) {
            downloadStartTime = System.currentTimeMillis();
        }
    }

    /**
     * "timer" is the key CountdownTextAction reads.
     */
    public final void onVideoTimer(long duration) {
        post(AdEvent.VIDEO_TIMER, new AdExtra().put("timer", duration));
    }

    public void onVideoResume() {
    }
}
