/*
 * Opens a web page in a WebActivity whose right title button shares the page being shown. Callers
 * build the launch Intent with the static method or its companion, both of which put the address
 * under the "INPUT_URL" extra. The share button reads the web view's title and URL when it is
 * clicked, not when it is set up.
 */
package com.dradenor.parent.activity.adx;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dradenor.parent.R;
import com.dradenor.parent.activity.web.WebActivity;
import app.share.ShareHelper2;

/**
 * adx网页展示
 */
public final class AdxWebActivity extends WebActivity {

    public static final class Companion {
        private Companion() {
        }

        public final Intent createIntentAdxWebActivity(Context context, String url) {
            Intent intent = new Intent(context, AdxWebActivity.class);
            intent.putExtra("INPUT_URL", url);
            return intent;
        }
    }

    public static final Companion companion = new Companion();

    public static final Intent createIntentAdxWebActivity(Context context, String url) {
        return companion.createIntentAdxWebActivity(context, url);
    }

    @Override
    public void showShareButton(boolean isSupportClose) {
        setRightButtonIcon(R.drawable.sel_search_result_share_icon);
        getRightButton().setOnClickListener(v -> {
            // When the page has no title, the app name becomes the share title and a stock share
            // text becomes the content; otherwise the content stays empty and the page title is
            // used.
            String title = TextUtils.isEmpty(webView.getTitle()) ? getString(R.string.app_name_original) : webView.getTitle();
            String content = TextUtils.isEmpty(webView.getTitle()) ? getString(R.string.exercise_share_text) : "";
            shareContent("", title, "", content, "", "", "", removePrivateParams(webView.getUrl()), "", ShareHelper2.ShareType.SHARE_NG,
                    0, 0, 0, null, 0, "", "", "", "");
        });
    }
}
