/*
 * Routes a click by the mode fixed at construction, casting data and extra to the types that mode
 * expects. Mode 0 forwards a grade dialog area click, mode 1 a float picture title bar click, and
 * any other mode handles a handwriting share panel click. In that last branch, unless a Robust
 * patch takes over, it reports a share statistic tagged "3" with the result's score id and then
 * submits feedback 0.
 */
package com.dradenor.imp.module;

import android.view.View;

import com.baidu.homework.common.net.model.v1.Toolcenter_wordcorrect_search;
import com.homework.handwriting.model.HandwritingResult;
import com.meituan.robust.PatchProxy;
import com.dradenor.imp.models.ComponentItem;
import com.dradenor.imp.module.action.ImpModuleActionManager;
import com.dradenor.imp.widget.FloatPicWidget;
import handwriting.share.HandwritingSharePanel;

public final class DispatchClickListener implements View.OnClickListener {
    public final Object data;
    public final Object extra;
    public final int mode;

    public DispatchClickListener(int i, Object obj, Object obj2) {
        this.mode = i;
        this.data = obj;
        this.extra = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                AbsHotAreaModule.onGradeDialogAreaClick((ImpModuleActionManager) this.data, (ModuleManager) this.extra, view);
                return;
            case 1:
                FloatPicWidget.onTitleBarClick((ImpModuleActionManager) this.data, (ComponentItem) this.extra, view);
                return;
            default: {
                HandwritingSharePanel panel = (HandwritingSharePanel) this.data;
                HandwritingResult result = (HandwritingResult) this.extra;
                if (!PatchProxy.proxy(new Object[]{panel, result, view}, null, HandwritingSharePanel.changeQuickRedirect, true, 4908, new Class[]{HandwritingSharePanel.class, HandwritingResult.class, View.class}, Void.TYPE).isSupported) {
                    Toolcenter_wordcorrect_search.StatisticsInfo statisticsInfo;
                    String scoreId;
                    // A null result, or a result without statistics info, yields a null score id
                    // rather than an exception, so the statistic is still reported.
                    if (result != null && (statisticsInfo = result.getStatisticsInfo()) != null) {
                        scoreId = statisticsInfo.scoreId;
                    } else {
                        scoreId = null;
                    }
                    panel.reportShareStatistic(scoreId, "3");
                    panel.submitFeedback(0);
                }
                return;
            }
        }
    }
}
