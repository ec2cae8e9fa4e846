/*
 * Logs a statistics event when the result indicator selects a page. The event labels the page's
 * model as wrong, right or plain answer and records how the page was selected.
 */
package com.dradenor.calrevan.search;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.net.errors.StatsLogger;
import com.dradenor.calrevan.search.model.FuseDetailModel;
import com.dradenor.calrevan.search.model.CalreVanResult;

public final class IndicatorPageListener implements FuseNewResultView.IndicatorAction.PageSelelctStaionListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final FuseNewResultView resultView;

    public IndicatorPageListener(FuseNewResultView newResultView) {
        this.resultView = newResultView;
    }

    @Override
    public final void onPageSelected(int i, boolean z) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i), new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15104, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            FuseNewResultView resultView2 = this.resultView;
            // If there is no adapter, or no model at index i, nothing is logged.
            if (resultView2.mAdapter != null) {
                FuseDetailModel detailModel = resultView2.mAdapter.getModel(i);
                if (detailModel != null) {
                    // The area's type 2 marks a wrong answer, 0 a right one.
                    CalreVanResult.ExpArea correctResult = detailModel.getExpArea();
                    String clickType;
                    // The wrong test runs first; a null area fails both tests and ends as answer.
                    if (correctResult != null && correctResult.getExpType() == CalreVanResult.EXP_TYPE_ERROR) {
                        clickType = "wrong";
                    } else {
                        CalreVanResult.ExpArea otherResult = detailModel.getExpArea();
                        // The area is fetched again for this test, and any type other than the two
                        // constants is logged as answer.
                        if (otherResult != null && otherResult.getExpType() == CalreVanResult.EXP_TYPE_RIGHT) {
                            clickType = "right";
                        } else {
                            clickType = "answer";
                        }
                    }
                    // The boolean changes only the type field, logging 2 when true and 1 when
                    // false, while clickType, sid and modeType 1 are the same in both branches;
                    // for example, a right-answer page selected with z false logs clickType right
                    // and type 1.
                    if (z) {
                        StatsLogger.log("KS_C1_9_2", "clickType", clickType, "type", "2", "search_sid", detailModel.getSid(), "modeType", "1");
                    } else {
                        StatsLogger.log("KS_C1_9_2", "clickType", clickType, "type", "1", "search_sid", detailModel.getSid(), "modeType", "1");
                    }
                }
            }
        }
    }
}
