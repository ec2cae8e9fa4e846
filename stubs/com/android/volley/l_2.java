package com.android.volley;

/**
 * Stands in for the file-download listener of the app's obfuscated copy of volley (not served):
 * {@link a_2} is told of the downloaded file, the failure, the progress and a cancel. The download
 * itself runs on volley's queue (download.DownloadManager2).
 */
public final class l_2 {

    private l_2() {
    }

    public static abstract class a_2<T> {
        /** Told of the downloaded file; a listener that keeps it overrides this. */
        public void onResponse(T response) {
        }

        public void onError(g0_2 error) {
        }

        /** Bytes received so far of {@code max}. */
        public void onProgress(long current, long max) {
        }

        public void onCancel() {
        }
    }
}
