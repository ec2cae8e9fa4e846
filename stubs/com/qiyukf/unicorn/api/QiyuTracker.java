// Stands in for the behaviour tracker of the Qiyu customer-service SDK, which no registry serves.
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.util.Log;

import org.json.JSONObject;

/** The SDK would report the user's page visits to the service; here they are logged. */
public final class QiyuTracker {
    private QiyuTracker() {
    }

    public static void onBehavior(Activity activity, String label, JSONObject attributes) {
        Log.i("QiyuTracker", label + " " + attributes);
    }
}
