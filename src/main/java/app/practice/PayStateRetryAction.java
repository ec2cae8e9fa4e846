/*
 * Handles a successful grade-panel response by casting the raw object to ParentPracticeGradePanel,
 * converting it with the adapter's map into a TempUploadRecord, and delivering that to the grade
 * callback's onSuccess. A response of any other type fails the cast with ClassCastException.
 */
package app.practice;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.baidu.homework.common.net.NetRequest;
import com.dradenor.parent.activity.cyladex.presenter.CylaDexGradePresenter;
import com.dradenor.parent.common.net.model.v1.ParentPracticeGradePanel;

import callback.ResultCallback;

/**
 * 
 * @name PayStateRetryAction
 * @description 年级面板请求成功回调
 */
public final class PayStateRetryAction extends NetRequest.ResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ParentTaskListAdapter gradeMapper;
    public final CylaDexGradePresenter.GradeCallback presenter;

    public PayStateRetryAction(CylaDexGradePresenter.GradeCallback presenter, ParentTaskListAdapter gradeMapper) {
        this.presenter = presenter;
        this.gradeMapper = gradeMapper;
    }

    @Override
    public final void onResponse(Object it) {
        // Two patch checks guard the body, one for the untyped Object entry point and one for the
        // typed ParentPracticeGradePanel form; if either is taken over by a hot patch, mapping and
        // delivery are both skipped.
        if (!PatchProxy.proxy(new Object[]{it}, this, changeQuickRedirect, false, 25429, new Class[]{Object.class}, Void.TYPE).isSupported && !PatchProxy.proxy(new Object[]{(ParentPracticeGradePanel) it}, this, changeQuickRedirect, false, 25428, new Class[]{ParentPracticeGradePanel.class}, Void.TYPE).isSupported) {
            TempUploadRecord result = this.gradeMapper.map((ParentPracticeGradePanel) it);
            // 通过接口类型调用，结果经由泛型桥接方法分发
            ResultCallback<TempUploadRecord> callback = this.presenter;
            callback.onSuccess(result);
        }
    }
}
