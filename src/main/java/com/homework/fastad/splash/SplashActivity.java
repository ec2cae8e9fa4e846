package com.homework.fastad.splash;

import android.app.Activity;

import com.homework.fastad.common.AdSlot;
import com.homework.fastad.common.model.RenderModel;
import com.homework.fastad.model.CodePos;
import com.homework.fastad.strategy.AlraToStrategyConfig;
import com.homework.fastad.util.AdError;
import com.meituan.robust.ChangeQuickRedirect;

import adconfig.AdType;
import adrequest.AdRequestCallback;
import adrequest.AdRequester;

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

    /** Requests the ad of the ad server's slot slotId for posId; the listener hears the filled ad or the failure. */
    public void requestBoost(String slotId) {
        CodePos codePos = new CodePos();
        codePos.adId = posId;
        codePos.codePosId = slotId;
        codePos.adnId = "api";
        AdSlot adSlot = new AdSlot(codePos, AlraToStrategyConfig.getInstance().getAdPos(posId));
        AdRequester.request(adSlot, AdType.SPLASH.getAdType(), slotId, new AdRequestCallback() {
            @Override
            public void onSuccess(RenderModel model) {
                codePos.adMaterial = model;
                if (listener != null) {
                    listener.onAdSucceed(codePos.alraToExtraInfo);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (listener != null) {
                    listener.onAdFailed(AdError.create(String.valueOf(code), message));
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }

    /** The ad at codePos is done: the splash page closes. */
    public void jump(CodePos codePos) {
        finish();
    }
}
