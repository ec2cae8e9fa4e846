/*
 * Reacts to broadcasts with action "feed_back" by turning their "reason" extra into listener
 * calls. init must run first, because it supplies the listener and the context used for
 * unregistering; with no listener, broadcasts are ignored. "onShow" only notifies a ShareChannel
 * listener and keeps the receiver registered. Any other reason ends the flow: a reason other than
 * "onDismiss" goes to onFeedback, a ShareChannel gets onClose, and the receiver unregisters
 * itself.
 */
package com.fenlatra.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.component.system.LocalBroadcastHelper;

public class FeedbackReceiver extends BroadcastReceiver {

    public static final String ACTION_FEEDBACK = "feed_back";

    private MediaScanner.ShareContent listener;
    /**
     * Unregistering uses the context stored by init, not the one passed to onReceive. A null
     * stored context leaves the receiver registered.
     */
    private Context context;

    public void init(Context context, MediaScanner.ShareContent fullScreenShareChannel) {
        this.context = context;
        this.listener = fullScreenShareChannel;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null != intent) {
            try {
                String action = intent.getAction();
                String reason = intent.getStringExtra("reason");
                if (ACTION_FEEDBACK.equals(action)) {
                    if (null != listener) {
                        // Returning here skips both unregistering and onClose, so later reasons
                        // can still arrive.
                        if (TextUtils.equals("onShow", reason)) {
                            if (listener instanceof MediaScanner.ShareChannel) {
                                ((MediaScanner.ShareChannel) listener).onShow();
                            }
                            return;
                        }
                        // "onDismiss" closes without feedback. A missing extra gives a null
                        // reason, which is not equal to "onDismiss", so onFeedback(null) is
                        // called. For "spam", the calls are onFeedback("spam"), then onClose, then
                        // unregister.
                        if (!TextUtils.equals("onDismiss", reason)) {
                            listener.onFeedback(reason);
                        }
                        if (listener instanceof MediaScanner.ShareChannel) {
                            ((MediaScanner.ShareChannel) listener).onClose();
                        }
                        if (null != this.context) {
                            // After this, apart from the onShow case, the receiver handles only
                            // the one closing broadcast.
                            LocalBroadcastHelper localBroadcastManager = new LocalBroadcastHelper(this.context);
                            localBroadcastManager.unregisterReceiver(this);
                        }
                    }
                }
            } catch (Throwable ex) {
                // Exceptions from the listener callbacks are printed here and not rethrown.
                ex.printStackTrace();
            }
        }
    }

}
