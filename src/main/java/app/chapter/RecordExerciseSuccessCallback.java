/*
 * Delivers a successful record-exercise response, typed as ParentarithPracticeRecordexercise, to
 * the ApiCallback of a ChapterRequestPresenter's owner. onResponse casts the result and calls
 * handleResponse, which runs the presenter's handling in place. Patch checks guard this listener's
 * two methods and the presenter's untyped and typed entries, and the first check a patch supports
 * ends delivery.
 */
package app.chapter;

import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeRecordexercise;
import practice.ApiCallback;
import presenter.ChapterRequestPresenter;

public final class RecordExerciseSuccessCallback extends NetRequest.ResponseListener {

    public final ChapterRequestPresenter delegate;
    public static ChangeQuickRedirect changeQuickRedirect;

    public RecordExerciseSuccessCallback(ChapterRequestPresenter chapterRequestPresenter) {
        this.delegate = chapterRequestPresenter;
    }

    @Override // com.baidu.homework.common.net.NetRequest.ResponseListener
    public final void onResponse(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 23278, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast fails with ClassCastException for any other response type, while null is passed
        // on unchanged.
        handleResponse((ParentarithPracticeRecordexercise) obj);
    }

    private final void handleResponse(ParentarithPracticeRecordexercise parentarithPracticeRecordexercise) {
        if (PatchProxy.proxy(new Object[]{parentarithPracticeRecordexercise}, this, changeQuickRedirect, false, 23277, new Class[]{ParentarithPracticeRecordexercise.class}, Void.TYPE).isSupported) {
            return;
        }
        ChapterRequestPresenter presenter = this.delegate;
        // The presenter's own response handling, in its untyped and typed form, each open to a patch.
        if (!PatchProxy.proxy(new Object[]{parentarithPracticeRecordexercise}, presenter, ChapterRequestPresenter.changeQuickRedirect, false, 23307, new Class[]{Object.class}, Void.TYPE).isSupported
                && !PatchProxy.proxy(new Object[]{parentarithPracticeRecordexercise}, presenter, ChapterRequestPresenter.changeQuickRedirect, false, 23305, new Class[]{ParentarithPracticeRecordexercise.class}, Void.TYPE).isSupported) {
            // The callback is read at delivery time, so if the owner's callback has been set to
            // null by now, the result is dropped silently.
            ApiCallback callback = presenter.owner.callback;
            if (callback != null) {
                callback.onRecordExerciseSuccess(parentarithPracticeRecordexercise);
            }
        }
    }
}
