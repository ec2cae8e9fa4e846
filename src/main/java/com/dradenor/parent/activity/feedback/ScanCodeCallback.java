package com.dradenor.parent.activity.feedback;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

/**
 * The scan page's result listener: a code read for a web page (source "SOURCE_WEB") goes back to
 * it as {"selection":1,"result":code} and the page closes; for any other source the page keeps
 * scanning.
 */
public final class ScanCodeCallback implements ScanCodeLayout.ScanCodeListener {
    /** The selection a read code is sent back with, beside the buttons' 2 and 3. */
    private static final int SELECTION_SCANNED = 1;
    private final SearchScanCodeActivity activity;

    public ScanCodeCallback(SearchScanCodeActivity activity) {
        this.activity = activity;
    }

    public void onScanResult(String result) {
        if (activity.isFinishing()) {
            return;
        }
        if (TextUtils.equals(activity.inputSource, "SOURCE_WEB")) {
            Intent intent = new Intent();
            intent.putExtra("isbn_scan_result", activity.buildResultJson(SELECTION_SCANNED, result));
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else if (activity.scanCodeLayout != null) {
            activity.scanCodeLayout.postDelayed(activity.retryScanRunnable, 1000L);
        }
    }
}
