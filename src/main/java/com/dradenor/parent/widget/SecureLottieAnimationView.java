/*
 * A Lottie animation view that loads compositions from assets through a per-view cache of weak
 * references keyed by asset name. It also drops exceptions from drawing, pausing and setting an
 * image resource. loadCompositionFromAsset answers from the cache while the composition is still
 * reachable. Otherwise it asks LottieCompositionFactory and stores the result when the listener
 * fires. The callback receives null when there is no context or starting the load throws.
 */
package com.dradenor.parent.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.RenderMode;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class SecureLottieAnimationView extends LottieAnimationView {
    /**
     * Because entries are weak, the garbage collector may clear a composition while its key stays
     * in the map. Entries are never removed, only replaced by a new load of the same name.
     */
    private final HashMap<String, WeakReference<LottieComposition>> mAssetWeakRefCache = new HashMap<>();

    public SecureLottieAnimationView(Context context) {
        this(context, null, 0, 6, null);
    }

    public SecureLottieAnimationView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public SecureLottieAnimationView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    // Bits of mask pick the default value: 2 for the attribute set, 4 for the style.
    public SecureLottieAnimationView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * The callback runs at once on a cache hit, a missing context or a throw, and otherwise when
     * the task's listener receives a result, so callers must not depend on either timing.
     */
    public final void loadCompositionFromAsset(String animationName, Function1<? super LottieComposition, Unit> completeCallback) {
        boolean containsKey = mAssetWeakRefCache.containsKey(animationName);

        if (containsKey) {
            WeakReference<LottieComposition> weakReference = mAssetWeakRefCache.get(animationName);
            LottieComposition cached = weakReference == null ? null : weakReference.get();
            // A cleared reference falls through to loading the asset again.
            if (cached != null) {
                completeCallback.invoke(cached);
                return;
            }
        }
        if (getContext() == null) {
            completeCallback.invoke(null);
            return;
        }
        try {
            LottieCompositionFactory.fromAsset(getContext(), animationName).addListener(new LottieListener<LottieComposition>() {
                @Override
                public final void onResult(LottieComposition composition) {
                    // The cache is filled before the callback runs, so a load of the same name
                    // made inside the callback is answered from the cache.
                    mAssetWeakRefCache.put(animationName, new WeakReference<>(composition));
                    completeCallback.invoke(composition);
                }
            });
        } catch (Throwable ignored) {
            // Any exception from starting the load ends in a null result for the caller.
            completeCallback.invoke(null);
        }
    }

    /**
     * The callers' older Lottie API: hardware rendering when asked, software otherwise, through the
     * library's render mode.
     */
    public void useHardwareAcceleration(boolean use) {
        setRenderMode(use ? RenderMode.HARDWARE : RenderMode.SOFTWARE);
    }

    /**
     * Any Throwable from the parent's drawing is dropped, so a frame may draw partly or not at all
     * instead of ending the draw pass.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void pauseAnimation() {
        // Only Exception is caught here and in setImageResource, unlike onDraw, so an Error still
        // propagates.
        try {
            super.pauseAnimation();
        } catch (Exception e) {
        }
    }

    @Override
    public void setImageResource(int resId) {
        try {
            super.setImageResource(resId);
        } catch (Exception e) {
        }
    }
}
