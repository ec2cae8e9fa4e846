/*
 * A web activity that hands back presses to the loaded page, whose intent createIntent builds from
 * a URL.
 */
package com.baidu.homework.activity.live.pay;

import android.content.Context;
import android.content.Intent;

import com.baidu.homework.activity.live.base.LiveWebActivity;

public class LiveInterviewWebActivity extends LiveWebActivity {

    public static Intent createIntent(Context context,String url) {
        Intent intent = new Intent(context,LiveInterviewWebActivity.class);
        Builder builder = new Builder(intent).url(url);
        return builder.build();
    }

    @Override
    protected boolean handleBack(){
        // Calls window.onBack only if the page defines it; void(0) keeps the javascript: URL from
        // replacing the page with a result.
        webView.loadUrl("javascript:if(window&&window.onBack){window.onBack()}void(0);");
        return true;
    }
}
