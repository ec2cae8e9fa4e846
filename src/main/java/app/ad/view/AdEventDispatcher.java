package app.ad.view;

import android.app.Activity;
import android.view.View;

import com.homework.alrato.util.AdLogger;
import com.homework.fastad.common.AdSlot;
import com.homework.fastad.common.model.RenderModel;

import java.util.concurrent.atomic.AtomicBoolean;

import adconfig.AdType;
import adlog.AdErrorLogger;
import app.motion.AccData;
import app.motion.ClickMotion;
import exposure.ExposureTracker;
import kotlin.Unit;

/**
 * The render of one API flow ad (one template): its activity, render model and slot, the inflated
 * view, and what it tells on: the render result to {@link #callback}, exposure and render fails to
 * {@link #errorLogger}. Clicks on the view go through {@link #dispatch}, which reports them to the
 * ad network.
 */
public class AdEventDispatcher {
    public final Activity activity;
    public final RenderModel entry;
    public final AdSlot adSource;
    public View view;
    public AdErrorLogger errorLogger;
    public adrender.AdErrorLogger callback;
    public ExposureTracker exposureTracker;
    public final AtomicBoolean destroyed = new AtomicBoolean(false);

    public AdEventDispatcher(Activity activity, RenderModel model, AdSlot slot) {
        this.activity = activity;
        this.entry = model;
        this.adSource = slot;
    }

    /** The material has loaded: the view goes to the callback as rendered. */
    public static void complete(AdEventDispatcher render) {
        adrender.AdErrorLogger renderCallback = render.callback;
        if (!render.destroyed.get() && renderCallback != null && render.view != null) {
            renderCallback.onShown(render.view);
        }
    }

    /** The view is in its container: its exposure is watched and reported once. */
    public void show() {
        View adView = this.view;
        if (this.destroyed.get() || adView == null || this.exposureTracker != null) {
            return;
        }
        if (this.errorLogger != null) {
            this.errorLogger.bindView(adView);
        }
        ExposureTracker tracker = new ExposureTracker(adView, this.adSource.getAdCodePos(), AdType.FLOW);
        this.exposureTracker = tracker;
        tracker.start(() -> {
            if (this.errorLogger != null) {
                this.errorLogger.report();
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * The load result of the material: materialType 1 image, 2 video; result 1 loaded, 2 failed.
     */
    public void report(AdType adType, int materialType, int result) {
        AdLogger.INSTANCE.debug("render " + adType + " code=" + this.adSource.getAdCodePos().codePosId
                + " material=" + materialType + " result=" + result);
    }

    /** A click (clickArea, clickSource) with its touch or, for a shake, its motion data. */
    public void dispatch(int clickArea, int clickSource, ClickMotion motion, AccData accData) {
        if (this.destroyed.get()) {
            return;
        }
        new ClickReportTask(this, clickArea, clickSource, motion, accData).run();
    }

    public void dispatch(int clickArea, int clickSource, ClickMotion motion) {
        dispatch(clickArea, clickSource, motion, null);
    }

    /** The callers' form of dispatch: mask bit 4 leaves motion out, bit 8 the motion data. */
    public static void dispatch(AdEventDispatcher render, int clickArea, int clickSource, ClickMotion motion,
                                AccData accData, int mask) {
        render.dispatch(clickArea, clickSource, (mask & 4) != 0 ? null : motion, (mask & 8) != 0 ? null : accData);
    }

    public static void dispatchClick(AdEventDispatcher render, int clickArea, int clickSource, ClickMotion motion,
                                     AccData accData, int mask) {
        dispatch(render, clickArea, clickSource, motion, accData, mask);
    }

    /** Called when the interaction changes; the base render has none to change. */
    public void reset() {
    }

    public void destroy() {
        this.destroyed.set(true);
        ExposureTracker tracker = this.exposureTracker;
        if (tracker != null) {
            tracker.release();
        }
        this.exposureTracker = null;
    }
}
