/*
 * Callback for DictationUtil.start: plays a downloaded file the given number of times, and reports
 * a missing file or a download error to the listener when one was given.
 */
package com.dradenor.parent.activity.dictation;

import com.android.volley.l_2;
import com.android.volley.g0_2;
import com.dradenor.parent.activity.dictation.media.MediaPlayManager;

import java.io.File;

public final class DictationUtil$start$1 extends l_2.a_2<File> {
    final int playCount;
    final MediaPlayManager.OnMediaPlayListener listener;

    @Override
    public void onResponse(File file) {
        if (file != null && file.exists()) {
            // Plays only if the file still matches mCurUrl; after a newer start call or
            // cancelAllDownload, the file is dropped with no callback.
            if (DictationUtil.INSTANCE.checkCurrentFile(DictationUtil.mCurUrl, file)) {
                MediaPlayManager.Companion.getInstance().start(file, this.playCount, this.listener);
            }
        } else if (this.listener != null) {
            this.listener.onPlayError(new Exception("File not found"));
        }
    }

    DictationUtil$start$1(int playCount, MediaPlayManager.OnMediaPlayListener listener) {
        super();
        this.playCount = playCount;
        this.listener = listener;
    }

    @Override
    public void onError(g0_2 error) {
        super.onError(error);
        if (this.listener != null) {
            this.listener.onPlayError(error);
        }
    }
}
