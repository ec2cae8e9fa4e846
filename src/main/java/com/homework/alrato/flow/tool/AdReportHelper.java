/*
 * Reports a flow ad by making a detached copy of it and passing an AdReportTask built on that copy
 * to vy.f.d. The copy keeps the original's request, adPos, codePos and extraInfo, but gets an
 * EmptyAdListener and is flagged isCopy, so ad events raised during reporting reach no real
 * listener. The original's adTag goes with the task, or an empty string when there is none.
 */
package com.homework.alrato.flow.tool;

import ad.flow.FlowAdView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import vy.h1_2;
import vy.v0_2;

public final class AdReportHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final AdReportHelper instance = new AdReportHelper();

    /**
     * 复制一份使用空回调的广告对象，并交给协程任务处理
     */
    public static final void reportAd(FlowAdView flowAdView) {
        // If PatchProxy reports the whole call as handled, nothing is copied or reported.
        if (PatchProxy.proxy(new Object[]{flowAdView, new Byte((byte) 1)}, null, changeQuickRedirect, true, 3625,
                new Class[]{FlowAdView.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // A second PatchProxy call can supply the copy itself; its result is used instead of the
        // copy built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{flowAdView}, instance, changeQuickRedirect, false,
                3626, new Class[]{FlowAdView.class}, FlowAdView.class);
        FlowAdView copy;
        if (result.isSupported) {
            copy = (FlowAdView) result.result;
        } else if (flowAdView == null) {
            copy = null;
        } else {
            copy = new FlowAdView(flowAdView.getAdRequest(), new EmptyAdListener());
            copy.adPos = flowAdView.adPos;
            copy.codePos = flowAdView.codePos;
            copy.setExtraInfo(flowAdView.extraInfo);
            copy.isCopy = true;
        }
        if (copy != null) {
            String adTag;
            // A null source or a null tag both become "", so the task never receives a null tag.
            if (flowAdView == null || (adTag = flowAdView.adTag) == null) {
                adTag = "";
            }
            zy.c dispatcher = v0_2.a;
            zy.b scheduler = zy.b.e0;
            AdReportTask task = new AdReportTask(true, copy, adTag, null);
            vy.f.d(h1_2.e0, scheduler, null, task, 2);
        }
    }
}
