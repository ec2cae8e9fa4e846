/*
 * Denial listener for the storage permission request; it ignores the result object and calls
 * selectImages(false) on the picker.
 */
package app.media;

import app.permission.ListResultListener;

public final class StoragePermissionDeniedCallback implements ListResultListener {
    public final MediaPicker callback;

    public StoragePermissionDeniedCallback(MediaPicker callbackArgs) {
        this.callback = callbackArgs;
    }

    @Override
    public void onResult(Object object) {
        callback.selectImages(false);
    }
}
