package ad.splash2;

import com.baidu.mobads.sdk.api.INativeVideoListener;
import com.baidu.mobads.sdk.api.XNativeView;
import com.homework.alrato.util.AdLogger;
import com.meituan.robust.ChangeQuickRedirect;

import adconfig.DebugConfig;

import android.graphics.PointF;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.SplitDimensionPathKeyframeAnimation;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/**
 * Serves two roles: a video listener over a splash view and its native view,
 * and Lottie's split-dimension path value: a pair of float values (x, y) combined by {@link #createAnimation()}.
 */
public final class BaiduVideoListener implements INativeVideoListener, AnimatableValue<PointF, PointF> {

    public final Object holder;
    public final Object nativeView;

    public BaiduVideoListener(Object holder, Object nativeView) {
        this.holder = holder;
        this.nativeView = nativeView;
    }

    /**
     * Here both fields must be Lottie float values, or the casts throw.
     */
    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        BaseKeyframeAnimation<Float, Float> first = ((AnimatableFloatValue) this.holder).createAnimation();
        BaseKeyframeAnimation<Float, Float> second = ((AnimatableFloatValue) this.nativeView).createAnimation();
        return new SplitDimensionPathKeyframeAnimation(first, second);
    }

    /** The path value has no keyframes of its own: they are the x and y values'. */
    @Override
    public List<Keyframe<PointF>> getKeyframes() {
        throw new UnsupportedOperationException("Cannot call getKeyframes on a split-dimension path value.");
    }

    @Override
    public boolean isStatic() {
        return ((AnimatableFloatValue) this.holder).isStatic() && ((AnimatableFloatValue) this.nativeView).isStatic();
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
        // A video that starts rendering after the splash was released is stopped.
        if (baiduHalfSplashView.getReleased().get()) {
            XNativeView xNativeView = baiduHalfSplashView.getVideoView();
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
