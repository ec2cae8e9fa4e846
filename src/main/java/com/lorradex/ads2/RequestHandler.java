/*
 * Listener that an AdRequest holds. It provides worker and main loopers, reads the app ID,
 * resolves URLs, prepares and merges JSON request bodies, and reports permission results,
 * readiness and running state.
 */
package com.lorradex.ads2;

import android.content.Context;
import android.os.Looper;

import org.json.JSONObject;

  public  interface RequestHandler {

    Looper   getWorkerLooper();

    Looper getMainLooper();

    String readAppId(Context context);

    String resolveUrl(String dataHost);

    JSONObject prepareParams(JSONObject json);

    void mergeInto(JSONObject json,JSONObject requestBody);

    void onPermissionsResult(String[] permissions, int[] grantResults, boolean granted);

    boolean isReady();

    boolean isRunning();
}
