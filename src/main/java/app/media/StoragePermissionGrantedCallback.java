/*
 * Grant listener for the storage permission request that does not trust the result object. It
 * re-checks the storage permissions and calls selectImages with the outcome of that check.
 */
package app.media;

import android.app.Activity;

import app.permission.ListResultListener;

public final class StoragePermissionGrantedCallback implements ListResultListener {
    public final MediaPicker callback;
    public final Activity activity;

    public StoragePermissionGrantedCallback(Activity activity, MediaPicker callback) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onResult(Object object) {
        // Only the live permission check decides here; the result passed in is never read.
        if (!StoragePermissionUtil.hasStoragePermission(activity)) {
            callback.selectImages(false);
        } else {
            callback.selectImages(true);
        }
    }
}
