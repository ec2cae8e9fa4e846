package app.share2;

import app.share.WxShareHelper;

import com.dradenor.parent.activity.share.ShareActivity;

/**
 * The share page's WeChat moments result: a shared image is reported as a success of that button
 * (2131296821); a failure is left to WeChat's own message.
 */
public final class ShareSuccessNotifierAlt implements WxShareHelper.ShareListener {
    public final ShareActivity activity;

    public ShareSuccessNotifierAlt(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.logShareResult(2131296821);
    }

    @Override
    public void onFail(int errorCode) {
    }
}
