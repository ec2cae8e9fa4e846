/*
 * Shows a splash ad through the SDK's SplashAD inside a layout added to the host's root view, and
 * records the result in the load flags kept by AbsSplash. load builds the hidden layout, then
 * requests the ad once the SDK manager is initialized. The SDK callbacks set the load-complete and
 * no-ad flags, and setVisible later reveals the layout. The dismiss callback, onPause and onResume
 * share canJump, so the close listener fires only when the host is in the foreground. close hides
 * the layout, which also cancels a load still waiting on background initialization.
 */
package com.dradenor.parent.adx.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.baidu.homework.common.d.BackgroundTasks;
import com.baidu.homework.common.d.BackgroundWorker;
import com.baidu.homework.common.utils.n;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.dradenor.parent.adxlib.R;
import com.dradenor.parent.stat.AdxStatKt;
import com.dradenor.parent.utils.AdxCommonPreference;

public final class GDTSplash extends AbsSplash {

    SplashAD splashAD;
    /**
     * onPause sets this false, and onResume or a dismiss while paused sets it true; it decides
     * whether a dismiss closes the splash at once.
     */
    private boolean canJump;
    private ViewGroup mLayout;
    ViewGroup mContainer;
    TextView mSkipText;
    private AdxSplash.CallbackStat callBack;

    public final boolean getCanJump() {
        return canJump;
    }

    public final void setCanJump(boolean z) {
        canJump = z;
    }

    public final AdxSplash.CallbackStat getCallBack() {
        return callBack;
    }

    public final void setCallBack(AdxSplash.CallbackStat callbackStat) {
        callBack = callbackStat;
    }

    public GDTSplash(Activity mActivity, ISplashCloseListener iSplashCloseListener, ViewGroup mRootView) {
        super(mActivity, iSplashCloseListener, mRootView);
    }

    /**
     * Unlike setCallBack, this rejects null with a NullPointerException from the Kotlin intrinsic
     * check.
     */
    public final void setCallback(AdxSplash.CallbackStat callbackStat) {
        Intrinsics.checkNotNullParameter(callbackStat, "callbackStat");
        this.callBack = callbackStat;
    }

    /**
     * The layout is added with alpha 0, so it is laid out and can host the ad while staying unseen
     * until setVisible(true, false) raises alpha to 1.
     */
    private void initView() {
        mLayout = (ViewGroup) View.inflate(getMHostActivity(), R.layout.splash_gdt, null)
                .findViewById(R.id.ai_gdt_container_splash);
        ViewGroup rootView = getRootView();
        if (rootView != null) {
            rootView.addView(mLayout);
        }
        if (mLayout != null) {
            mLayout.setVisibility(View.VISIBLE);
        }
        if (mLayout != null) {
            mLayout.setAlpha(0f);
        }
        // Both lookups stay null when mLayout is null; innerLoad then requests nothing, and
        // neither load flag is set.
        mContainer = mLayout != null ? (ViewGroup) mLayout.findViewById(R.id.gdt_splash_container_splash) : null;
        mSkipText = mLayout != null ? (TextView) mLayout.findViewById(R.id.gdt_splash_skip_text_splash) : null;
    }

    @Override
    public void load() {
        initView();
        // When the SDK manager is ready, the request is made right away; otherwise initialization
        // is handed to background workers.
        if (AdxUtils.Companion.isGDTADManagerInitialized()) {
            innerLoad();
            return;
        }

        BackgroundTasks.a(new BackgroundWorker() {
            @Override
            public void work() {
                AdxUtils.Companion.initGDTADManager();
            }
        }, new BackgroundWorker() {
            @Override
            public void work() {
                // Skips the request if the activity is finishing or close has already set the
                // layout to GONE.
                if (!getMHostActivity().isFinishing() && mLayout != null && mLayout.getVisibility() == View.VISIBLE) {
                    innerLoad();
                }
            }
        });
    }

    private void innerLoad() {
        final String posId = n.d(AdxCommonPreference.GDT_SPLASH_SDKID);
        AdxStatKt.log("ADVERTISEMENT_GDT_REQUEST", "advertisementId", "800");
        ViewGroup viewGroup = mContainer;
        if (viewGroup != null) {
            // SplashAD is created in a Runnable posted to the container, so it runs from the UI
            // thread's queue rather than inside load.
            viewGroup.post(new Runnable() {
                @Override
                public final void run() {
                    try {
                        GDTSplash.this.splashAD = new SplashAD(GDTSplash.this.getMHostActivity(), GDTSplash.this.mContainer,
                                (View) GDTSplash.this.mSkipText, "YOUR_GDT_APP_ID", posId, new SplashADListener() {
                            /**
                             * 结束界面,切换到主界面
                             */
                            @Override
                            public void onADDismissed() {
                                // Example: a click pauses the host, and onPause clears canJump.
                                // This dismiss then only sets canJump true, and the next onResume
                                // sees true and closes the splash.
                                if (getCanJump()) {
                                    ISplashCloseListener mCloseListener = getMCloseListener();
                                    if (mCloseListener != null) {
                                        mCloseListener.onSplashClose();
                                    }
                                } else {
                                    GDTSplash.this.setCanJump(true);
                                }
                            }

                            @Override
                            public void onADTick(long j) {

                            }

                            /**
                             * 没有广告展示
                             */
                            @Override
                            public void onNoAD(AdError adError) {
                                // A no-fill still counts as load complete, so code that checks the
                                // flags can stop waiting and treat the slot as empty.
                                GDTSplash.this.setMLoadComplete(true);
                                GDTSplash.this.setMIsNoAd(true);
                                AdxStatKt.log("ADVERTISEMENT_GDT_RETURN_DATA", "advertisementId", "800", "isEmpty", "0", "advertisementSize", "0");
                                AdxStatKt.log("ADVERTISEMENT_GDT_PRESENT_FAILED", "advertisementId", "800");
                            }

                            @Override
                            public void onADPresent() {
                                GDTSplash.this.setMLoadComplete(true);
                                AdxStatKt.log("ADVERTISEMENT_GDT_RETURN_DATA", "advertisementId", "800", "isEmpty", "1", "advertisementSize", "1");
                            }

                            @Override
                            public void onADClicked() {
                                AdxStatKt.log("ADVERTISEMENT_GDT_CLICK", "advertisementId", "800");
                            }

                            @Override
                            public void onADExposure() {

                            }
                        }, 3000);
                    } catch (Throwable th) {
                        GDTSplash.this.setMLoadComplete(true);
                        GDTSplash.this.setMIsNoAd(true);
                    }
                }
            });
        }
    }

    @Override
    public void close() {
        super.close();
        if (mLayout != null) {
            mLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setVisible(boolean shown, boolean force) {
        // After the base call, a forced change returns without touching this layout or logging a
        // show.
        super.setVisible(shown, force);
        if (force) {
            return;
        }
        // Nothing is shown or logged when no ad arrived, and a false shown value leaves the layout
        // as it is.
        if (!getMIsNoAd()) {
            if (shown) {
                if (mLayout != null) {
                    mLayout.setVisibility(shown ? View.VISIBLE : View.GONE);
                }
                if (mLayout != null) {
                    mLayout.setAlpha(shown ? 1.0f : 0f);
                }
                // Each non-forced show with an ad logs again and notifies the callback, if one is
                // set.
                AdxStatKt.log("ADVERTISEMENT_GDT_SHOW", "advertisementId", "800");
                AdxSplash.CallbackStat callbackStat = callBack;
                if (callbackStat != null) {
                    callbackStat.statGdtShow();
                }
                AdxSplash.CallbackStat callbackStat2 = callBack;
                if (callbackStat2 != null) {
                    callbackStat2.setCurrenState(3);
                }
            }
        }
    }

    public final void onPause() {
        this.canJump = false;
    }

    /**
     * canJump is true here only if a dismiss set it while paused, so this closes in that case;
     * otherwise it just re-arms canJump for the next dismiss.
     */
    public final void onResume() {
        if (this.canJump) {
            ISplashCloseListener mCloseListener = getMCloseListener();
            if (mCloseListener != null) {
                mCloseListener.onSplashClose();
            }
        }
        this.canJump = true;
    }

    @Override
    public String getName() {
        return "gdt";
    }

}
