/*
 * Handles a routed Uri by reading its "address" query parameter, turning it into a full URL and
 * requesting it through NetRequestHelper as an OpenUrlAfterRequest. Depending on the reply, it
 * either shows the server's error text or opens the returned page. Network errors are also shown
 * as a message. Messages go through showMessage, which moves to the main thread when needed, and
 * then showToast, which builds a centered, short custom toast. The class keeps no state, and init
 * does nothing.
 */
package com.baidu.homework.router.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.OpenUrlAfterRequest;
import com.baidu.homework.common.ui.dialog.ViewContextFixer;
import com.baidu.homework.jump.LivePageJumpHelper;
import com.baidu.homework.livecommon.LiveCommonManager;
import com.baidu.homework_livecommon.R;
import com.syronix.common.NetRequestHelper;

public class OpenUrlAfterRequestServiceImpl implements RouterService{

    @Override
    public void init(Context context) {

    }

    @Override
    public void handleUri(final Activity activity, Uri uri) {
        // Returns silently, sending no request, when the Uri or Activity is missing or the
        // Activity is already finishing.
        if (uri == null || activity == null || activity.isFinishing()) {
            return;
        }
        String address = uri.getQueryParameter("address");
        if (TextUtils.isEmpty(address)) {
            return;
        }
        // Only addresses starting with "http" count as absolute, and any "https" address also
        // matches that. Anything else, e.g. "/x/y", becomes LiveCommonManager.getUserAgent() +
        // "/x/y".
        if (!address.startsWith("http") && !address.startsWith("https")) {
            address = LiveCommonManager.getUserAgent() + address;
        }
        NetRequestHelper.request(activity, new NetRequestHelper.Callback() {
            @Override
            public void onSuccess(Object response) {
                if (response == null) {
                    return;
                }
                // A null response, or one of another type, is dropped without any message.
                if (!(response instanceof OpenUrlAfterRequest)) {
                    return;
                }

                OpenUrlAfterRequest data = (OpenUrlAfterRequest)response;
                // A non-empty errDesc wins: the message is shown and no jump happens even if
                // canJump is 1. A jump needs canJump to be exactly 1 and a non-empty url.
                if (!TextUtils.isEmpty(data.errDesc)) {
                    showMessage(activity, data.errDesc);
                } else if (data.canJump == 1 && !TextUtils.isEmpty(data.url)) {
                    LivePageJumpHelper.openPage(activity, data.url);
                }
            }

            @Override
            public void onError(NetError error) {
                // An error with no error code shows nothing.
                if (error == null || error.getErrorCode() == null) {
                    return;
                }
                showMessage(activity, error.getErrorCode().getErrorInfo());
            }
        }, address, null, OpenUrlAfterRequest.class, 1);
    }

    private void showMessage(final Activity activity, final String message) {
        // Toasts are built on the main thread, so a call from another thread posts the work to the
        // activity's main looper.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler handler = new Handler(activity.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showToast(activity, message);
                }
            });
        } else {
            showToast(activity, message);
        }
    }

    private void showToast(Activity activity, String message) {
        Toast mToast = new Toast(activity);
        // The layout is inflated with the application context and passed to
        // ViewContextFixer.injectContext before its message view is filled.
        View view = View.inflate(activity.getApplicationContext(), R.layout.live_common_open_url_after_request_toast_layout, null);
        ViewContextFixer.injectContext(view);
        TextView messageView = (TextView) view.findViewById(R.id.open_url_after_request_toast_message);
        messageView.setText(message);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(Toast.LENGTH_SHORT);
        // Any Throwable from setView or show is only printed, so a failed toast never reaches the
        // caller.
        try {
            mToast.setView(view);
            mToast.show();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
