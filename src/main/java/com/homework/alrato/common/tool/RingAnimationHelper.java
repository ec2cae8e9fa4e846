/*
 * Builds a pulsing ring effect on two views with two endlessly repeating ValueAnimators over
 * RingState values. startRingAnimation makes a start state at the given size and an end state
 * grown by a stroke on every side. RingStateEvaluator interpolates between the two states, and the
 * Primary and Secondary update listeners write each frame into the view size and its
 * GradientDrawable stroke. The second animator starts 300 ms after the first, so the two rings
 * pulse out of step.
 */
package com.homework.alrato.common.tool;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.Triple;
import util.DensityUtils;

public final class RingAnimationHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One ring frame in pixels, with alpha in 0–255 as used by Color.argb.
     */
    public static final class RingState {
        public int alpha;
        public int height;
        public int strokeWidth;
        public int width;
    }

    /**
     * The evaluator keeps no per-animation state, which lets both animators share one instance.
     */
    public static final class RingStateEvaluator implements TypeEvaluator {
        public static ChangeQuickRedirect changeQuickRedirect;

        /* Grows size and stroke towards the end state while fading the alpha out. */
        @Override // android.animation.TypeEvaluator
        public final Object evaluate(float fraction, Object startValue, Object endValue) {
            Object[] objArr = {new Float(fraction), startValue, endValue};
            ChangeQuickRedirect redirect = RingStateEvaluator.changeQuickRedirect;
            PatchProxyResult proxy = PatchProxy.proxy(objArr, this, redirect, false, 2934, new Class[]{Float.TYPE, Object.class, Object.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            RingState start = (RingState) startValue;
            RingState end = (RingState) endValue;
            PatchProxyResult typedProxy = PatchProxy.proxy(new Object[]{new Float(fraction), start, end}, this, RingStateEvaluator.changeQuickRedirect, false, 2933, new Class[]{Float.TYPE, RingState.class, RingState.class}, RingState.class);
            if (typedProxy.isSupported) {
                return (RingState) typedProxy.result;
            }
            // If either bound is null the result stays all zero, giving a zero-size, invisible
            // frame.
            RingState result = new RingState();
            if (start != null && end != null) {
                // For example, a start width of 100, an end width of 190 and a fraction of 0.5
                // give (int)(90 * 0.5) + 100 = 145.
                result.width = (int) ((end.width - start.width) * fraction) + start.width;
                result.height = (int) ((end.height - start.height) * fraction) + start.height;
                // The stroke is the difference times the fraction. Alpha is the start alpha scaled
                // by the remaining fraction, so 255 at fraction 0.5 gives 127 and reaches 0 at the
                // end.
                result.strokeWidth = (int) ((end.strokeWidth - start.strokeWidth) * fraction);
                result.alpha = (int) ((1.0f - fraction) * start.alpha);
            }
            return result;
        }
    }

    /**
     * Returns the first and second animators plus a null third slot. It returns null when setup
     * throws, for example when a background is not a GradientDrawable. The animators repeat
     * forever, so the caller needs the returned pair to cancel them.
     */
    public static Triple<ValueAnimator, ValueAnimator, Object> startRingAnimation(View primary, View secondary, int width, int height) {
        Object[] objArr = {primary, secondary, new Integer(width), new Integer(height)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, redirect, true, 2930, new Class[]{View.class, View.class, Integer.TYPE, Integer.TYPE}, Triple.class);
        if (proxy.isSupported) {
            return (Triple) proxy.result;
        }
        try {
            GradientDrawable primaryBackground = (GradientDrawable) primary.getBackground();
            GradientDrawable secondaryBackground = (GradientDrawable) secondary.getBackground();
            RingState startState = new RingState();
            startState.strokeWidth = 0;
            startState.width = width;
            startState.height = height;
            startState.alpha = 255;
            RingState endState = new RingState();
            // The stroke is added on both sides. If DensityUtils.dp2px returns 45 here, a 100×100
            // start ends at 190×190.
            endState.strokeWidth = DensityUtils.dp2px(primary.getContext(), 15.0f);
            endState.width = width + (endState.strokeWidth * 2);
            endState.height = height + (endState.strokeWidth * 2);
            endState.alpha = 0;
            RingStateEvaluator evaluator = new RingStateEvaluator();
            ValueAnimator primaryAnimator = ValueAnimator.ofObject(evaluator, startState, endState);
            primaryAnimator.setDuration(1000L);
            // Restart mode with an infinite repeat count makes the ring expand from the start size
            // again every second.
            primaryAnimator.setRepeatMode(1);
            primaryAnimator.setRepeatCount(-1);
            primaryAnimator.addUpdateListener(new PrimaryRingUpdateListener(primary, primaryBackground));
            primaryAnimator.start();
            // Both animators share the same evaluator and the same start and end objects, which
            // evaluation only reads.
            ValueAnimator secondaryAnimator = ValueAnimator.ofObject(evaluator, startState, endState);
            secondaryAnimator.setDuration(1000L);
            secondaryAnimator.setRepeatMode(1);
            secondaryAnimator.setRepeatCount(-1);
            secondaryAnimator.addUpdateListener(new SecondaryRingUpdateListener(secondary, secondaryBackground));
            secondaryAnimator.setStartDelay(300);
            secondaryAnimator.start();
            return new Triple<>(primaryAnimator, secondaryAnimator, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
