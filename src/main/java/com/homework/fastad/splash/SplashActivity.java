package com.homework.fastad.splash;

import android.app.Activity;

import com.homework.fastad.model.CodePos;
import com.homework.fastad.util.AdError;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The ad SDK's own splash page. Its ad's end (androidx.core.location.g, case 1) arms canJump the
 * first time and leaves the page the second time, through jump.
 */
public class SplashActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean canJump;
    public String posId;
    private SplashAdListener listener;

    public SplashActivity() {
    }

    /** A splash without a page (activity null), as the launch boost builds it to request an ad. */
    public SplashActivity(Activity activity, SplashAdListener listener) {
        this.listener = listener;
    }

    /** Requests the ad of slot slotId for posId; no ad network loads one here, so the listener hears "no ad". */
    public void requestBoost(String slotId) {
        if (listener != null) {
            listener.onAdFailed(AdError.create("9919", "no ad for slot " + slotId));
        }
    }

    public void destroy() {
        listener = null;
    }

    /** The ad at codePos is done: the splash page closes. */
    public void jump(CodePos codePos) {
        finish();
    }
}
