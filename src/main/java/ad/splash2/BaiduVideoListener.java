package ad.splash2;

import com.baidu.mobads.sdk.api.INativeVideoListener;
import com.baidu.mobads.sdk.api.XNativeView;
import com.homework.alrato.util.AdLogger;
import com.meituan.robust.ChangeQuickRedirect;

import adconfig.DebugConfig;

import animation.DrawHelper;
import animation.ItemAnimationHelper;
import animation.MediaScanner;

import animationvalue.RangeSource;
import animationvalue.ShareChannel;

/**
 * Serves two roles: a video listener over a splash view and its native view,
 * and a pair of range sources combined by {@link #range()}.
 */
public final class BaiduVideoListener implements INativeVideoListener, ShareChannel {

    public final Object holder;
    public final Object nativeView;

    public BaiduVideoListener(Object holder, Object nativeView) {
        this.holder = holder;
        this.nativeView = nativeView;
    }

    /**
     * Here both fields must be range sources whose ranges are item animation helpers, or the casts
     * throw.
     */
    @Override
    public MediaScanner range() {
        MediaScanner<Float, Float> first = ((RangeSource) this.holder).range();
        MediaScanner<Float, Float> second = ((RangeSource) this.nativeView).range();
        return new DrawHelper((ItemAnimationHelper) first, (ItemAnimationHelper) second);
    }

    @Override
    public void onCompletion() {
    }

    @Override
    public void onError() {
        ChangeQuickRedirect changeQuickRedirect = DebugConfig.changeQuickRedirect;
        if (DebugConfig.isDebug) {
            AdLogger.log("baidu 视频播放错误");
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onRenderingStart() {

        // Fetched but unused; logging depends only on the debug flag.
        ChangeQuickRedirect changeQuickRedirect = DebugConfig.changeQuickRedirect;
        if (DebugConfig.isDebug) {
            AdLogger.log("baidu 视频开始播放");
        }
        // In the listener role, holder must be the splash view, or this cast throws.
        BaiduHalfSplashView baiduHalfSplashView = (BaiduHalfSplashView) this.holder;
        // When the splash uses video, its video view is stopped as soon as rendering starts.
        if (baiduHalfSplashView.useVideo) {
            XNativeView xNativeView = baiduHalfSplashView.videoView;
            if (xNativeView != null) {
                xNativeView.stop();
            }
        }
    }

    @Override
    public void onResume() {
        ((XNativeView) this.nativeView).render();
    }

}
