package app.share2;

import app.share.ShareHelper;

import com.dradenor.parent.utils.ToastUtils;
import com.dradenor.parent.activity.share.ShareActivity;

/**
 * The share page's Qzone result: success is reported for that button (2131296817), an error shows
 * the message the QQ SDK gave.
 */
public final class QzoneShareListener extends ShareHelper.PlatformActionListener {
    public final ShareActivity activity;

    public QzoneShareListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.logShareResult(2131296817);
    }

    @Override
    public void onError(String message) {
        ToastUtils.showToast(message);
    }
}
