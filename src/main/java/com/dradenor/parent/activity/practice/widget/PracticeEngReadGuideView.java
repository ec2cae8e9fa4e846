/*
 * Plays a looping guide animation from the anim/practice/read assets on top of
 * SecureLottieAnimationView. showAnim requests data.json and makes the view visible straight away.
 * When the listener receives a composition, it sets looping, hardware acceleration and the image
 * folder, then starts playback unless the view is already animating. stopAnim and detachment from
 * the window both cancel a running animation, and stopAnim also hides the view with GONE.
 */
package com.dradenor.parent.activity.practice.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import com.airbnb.lottie.LottieComposition;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.widget.SecureLottieAnimationView;

public final class PracticeEngReadGuideView extends SecureLottieAnimationView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion(null);

    /**
     * Passes mask 6, which sets bits 2 and 4, so the mask constructor turns attributeSet into null
     * and defStyleAttr into 0.
     */
    public PracticeEngReadGuideView(Context context) {
        this(context, null, 0, 6, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Passes mask 4, which keeps the given attributeSet but forces defStyleAttr to 0.
     */
    public PracticeEngReadGuideView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    // Bit 2 of defaultsMask drops attributeSet, bit 4 drops defStyleAttr.
    public PracticeEngReadGuideView(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
        this(context, (defaultsMask & 2) != 0 ? null : attributeSet, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    public PracticeEngReadGuideView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final void showAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19974, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Local one-argument Function1 handed to loadCompositionFromAsset; the 1 passed to Lambda
        // is its arity.
        final class CompositionLoadedListener extends Lambda implements Function1 {
            public static ChangeQuickRedirect changeQuickRedirect;

            CompositionLoadedListener() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                // A supported proxy result replaces the return value. Otherwise the argument is
                // cast to LottieComposition, any other type fails with ClassCastException, and
                // Unit is returned.
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 19978, new Class[]{Object.class}, Object.class);
                if (proxy.isSupported) {
                    return proxy.result;
                }
                onCompositionLoaded((LottieComposition) obj);
                return Unit.INSTANCE;
            }

            public final void onCompositionLoaded(LottieComposition composition) {
                if (PatchProxy.proxy(new Object[]{composition}, this, changeQuickRedirect, false, 19977, new Class[]{LottieComposition.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null composition is ignored, which leaves the view visible but with no
                // animation.
                if (composition != null) {
                    PracticeEngReadGuideView.this.useHardwareAcceleration(true);
                    // A repeat count of -1 loops the animation without end, matching Lottie's
                    // INFINITE value.
                    PracticeEngReadGuideView.this.setRepeatCount(-1);
                    PracticeEngReadGuideView.this.setComposition(composition);
                    PracticeEngReadGuideView.this.setImageAssetsFolder("anim/practice/read/images");
                    // The isAnimating guard keeps a second load from restarting playback that is
                    // already running.
                    if (!PracticeEngReadGuideView.this.isAnimating()) {
                        PracticeEngReadGuideView.this.playAnimation();
                    }
                }
            }
        }
        loadCompositionFromAsset("anim/practice/read/data.json", new CompositionLoadedListener());
        // Visibility is set right after the load request, without waiting for the listener to
        // receive a composition.
        setVisibility(View.VISIBLE);
    }

    public final void stopAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19975, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancels only a running animation, but hides the view in either case.
        if (isAnimating()) {
            cancelAnimation();
        }
        setVisibility(View.GONE);
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19976, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Calls super first, then cancels any running animation so it does not keep playing for a
        // detached view.
        super.onDetachedFromWindow();
        if (isAnimating()) {
            cancelAnimation();
        }
    }

    /**
     * Has no members; the marker constructor only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker gVar) {
            this();
        }
    }
}
