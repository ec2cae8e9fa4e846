/*
 * Receives the pre-share check result for a share started from the owner panel. On status 1 it
 * clears the result image's corner radius, posts a BitmapShareTask to the anchor view and closes
 * the share dialog. Any other status shows the model's toast text. position travels on to the
 * capture task.
 */
package handwriting.share;

import android.view.View;

import com.homework.handwriting.model.UserPreShareModel;
import com.meituan.robust.PatchProxy;
import com.syronix.design.widget.RoundRecyclingImageView;

import java.io.Serializable;

import app.dialog.ToastUtil;
import logger.Callback2;
import logger.TaskRunnable;

public final class ShareCallback implements Callback2 {
    public final View anchorView;
    public final int position;
    public final HandwritingSharePanel owner;

    public ShareCallback(HandwritingSharePanel handwritingSharePanel, View view, int i) {
        this.owner = handwritingSharePanel;
        this.anchorView = view;
        this.position = i;
    }

    /**
     * Packs 0, this callback and num into a TaskRunnable.
     */
    public final TaskRunnable buildRequest(Integer num) {
        return new TaskRunnable(0, this, num);
    }

    @Override
    public final void onResult(Serializable serializable) {
        // The result must be a UserPreShareModel; a null would throw at getStatus.
        UserPreShareModel userPreShareModel = (UserPreShareModel) serializable;
        if (!PatchProxy.proxy(new Object[]{this.owner, this.anchorView, Integer.valueOf(this.position), userPreShareModel}, null, HandwritingSharePanel.changeQuickRedirect, true, 4917, new Class[]{HandwritingSharePanel.class, View.class, Integer.TYPE, UserPreShareModel.class}, Void.TYPE).isSupported) {
            this.owner.getLoadingDialog().dismissLoading();
            if (userPreShareModel.getStatus() == 1) {
                RoundRecyclingImageView access$getResultImage$p = this.owner.getResultImage();
                if (access$getResultImage$p != null) {
                    // The radius is set to 0 before the capture task is posted, so it is already
                    // in place when the post runs.
                    access$getResultImage$p.setCornerRadius(0);
                }
                this.anchorView.post(new BitmapShareTask(this.owner, this.position));
                // The dialog is dismissed right after posting. The posted capture runs later from
                // the view's message queue, after this method returns.
                this.owner.getDialog().dismiss();
                return;
            }
            ToastUtil.showToast(userPreShareModel.getToast());
        }
    }
}
