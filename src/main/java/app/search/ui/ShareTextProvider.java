package app.search.ui;

import android.app.Activity;
import android.content.Context;

import share.ShareInfo;

/**
 * canShare is separate from share, so a check can run before the share itself.
 */
public interface ShareTextProvider {

    String getShareText(Context context);
    boolean canShare(Context context, ShareInfo info);
    void share(Activity activity, ShareInfo info);
}
