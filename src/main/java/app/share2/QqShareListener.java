package app.share2;

import app.share.ShareHelper;

import com.dradenor.parent.utils.ToastUtils;
import com.dradenor.parent.activity.share.ShareActivity;

/**
 * The share page's QQ result: success is reported for that button (2131296816), an error shows
 * the message the QQ SDK gave.
 */
public final class QqShareListener extends ShareHelper.PlatformActionListener {
    public final ShareActivity activity;

    public QqShareListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.logShareResult(2131296816);
    }

    @Override
    public void onError(String message) {
        ToastUtils.showToast(message);
    }
}
