/*
 * Supplies the player's duration, with an override when a video bean is attached. The first
 * getDuration call with a bean merges the player's duration with the bean's video time. It then
 * builds category segments from that value and the bean's category marks, and takes the first
 * segment's duration as the result. The segments and the result stay in public fields, so later
 * calls return the cached value.
 */
package com.dradenor.sdk.player.ui.controller;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.sdk.player.controller.BaseVideoController;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.VideoView;
import com.dradenor.sdk.player.ui.component.bottom.segment.model.catedata.meta.CateMeta;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;

import java.util.List;

import app.timeline.Segment;
import app.timeline.SegmentBuilder;

public final class SegmentControlWrapper extends ControlWrapper {

    public static ChangeQuickRedirect changeQuickRedirect;

    public MultipleVideoBean videoBean;
    /**
     * Null until the first getDuration call that has a bean. If SegmentBuilder returns null it
     * stays null, and the whole computation runs again on every call.
     */
    public Pair<List<Segment>, List<Segment>> cateSegments;

    public long playerDuration;
    public long videoDurationMs;
    public long finalDuration;

    public SegmentControlWrapper(VideoView videoView, BaseVideoController controller) {
        super(videoView, controller);
    }

    @Override
    public final long getDuration() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34251, new Class[0], long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }

        if (this.videoBean == null) {
            return this.videoView.getDuration();
        }

        if (this.cateSegments == null) {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34252, new Class[0], void.class).isSupported) {
                playerDuration = videoView != null ? videoView.getDuration() : 0;

                // A bean time of 120 becomes 120000, and with a player duration of 119500 the
                // larger value, 120000, wins. A bean time of 0 falls back to the player's value.
                videoDurationMs = videoBean != null ? videoBean.getVideoTime() * 1000 : 0;
                if (videoDurationMs == 0) {
                    finalDuration = playerDuration;
                } else {
                    finalDuration = Math.max(videoDurationMs, playerDuration);
                }
            }

            List<CateMeta> cateMark = videoBean.getCateMark();
            this.cateSegments = SegmentBuilder.buildSegments(finalDuration, cateMark);

            if (this.cateSegments != null && this.cateSegments.first != null) {
                finalDuration = this.cateSegments.first.get(0).duration;
            }
        }

        return finalDuration;
    }
}
