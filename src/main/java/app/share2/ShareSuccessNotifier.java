package app.share2;

import app.share.WxShareHelper;

import com.dradenor.parent.activity.share.ShareActivity;

/**
 * The share page's WeChat friends result: a shared image is reported as a success of that button
 * (2131296822); a failure is left to WeChat's own message.
 */
public final class ShareSuccessNotifier implements WxShareHelper.ShareListener {
    public final ShareActivity activity;

    public ShareSuccessNotifier(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.logShareResult(2131296822);
    }

    @Override
    public void onFail(int errorCode) {
    }
}
