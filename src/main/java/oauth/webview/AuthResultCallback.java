/*
 * Closes a WebViewActivity once an OAuth request finishes. Success returns RESULT_OK with the
 * result JSON in an extra and marks the activity authorized. Failure returns RESULT_CANCELED with
 * an intent built from the error code and message.
 */
package oauth.webview;

import android.app.Activity;
import android.content.Intent;

import app.callback2.EmptyResultCallback;
import app.sdk.SdkUtils;
import authresult.BaseResult;
import authresult.OAuthResult;

import com.baidu.oauth.sdkbqt.view.WebViewActivity;

public final class AuthResultCallback extends EmptyResultCallback {

    public final WebViewActivity activity;

    public AuthResultCallback(WebViewActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess(BaseResult result) {

        // The cast is unchecked, so a result of any type other than OAuthResult throws
        // ClassCastException.
        OAuthResult depositOrder = (OAuthResult) result;


            Intent intent = new Intent();
            intent.putExtra("extra_oauth_result_json", depositOrder.json.toString());
            activity.authorized = true;
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();

    }

    @Override
    public void onFailure(BaseResult result) {

        OAuthResult data = (OAuthResult) result;


            String code = data.errorCode;
            String message = data.getErrorMsg();
            Intent intent = SdkUtils.buildResultIntent(code, message);
            activity.setResult(Activity.RESULT_CANCELED, intent);
            activity.finish();

    }

}
