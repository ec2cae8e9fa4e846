/*
 * Callback handed to a CalreVanRequest on behalf of WrongQuestionUploadActivity. On success it
 * refreshes the activity's search state and then handles the search result, with each call behind
 * its own Robust slot; failure is ignored.
 */
package app.ui.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.search.wrong.CalreVanRequest;
import com.dradenor.parent.activity.upload.WrongQuestionUploadActivity;

public final class WrongQuestionUploadCallback implements CalreVanRequest.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final WrongQuestionUploadActivity activity;

    public WrongQuestionUploadCallback(WrongQuestionUploadActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty, so a failed request leaves the activity unchanged.
     */
    @Override
    public final void onFailure() {
    }

    @Override
    public final void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25562, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WrongQuestionUploadActivity activity = this.activity;
        // These slots are static on the activity's class, so the activity is passed as the first
        // argument. The refresh runs before the result is handled.
        if (!PatchProxy.proxy(new Object[]{activity}, null, WrongQuestionUploadActivity.changeQuickRedirect, true, 25557, new Class[]{WrongQuestionUploadActivity.class}, Void.TYPE).isSupported) {
            activity.refreshSearchState();
        }
        if (!PatchProxy.proxy(new Object[]{activity}, null, WrongQuestionUploadActivity.changeQuickRedirect, true, 25558, new Class[]{WrongQuestionUploadActivity.class}, Void.TYPE).isSupported) {
            activity.handleSearchResult();
        }
    }
}
