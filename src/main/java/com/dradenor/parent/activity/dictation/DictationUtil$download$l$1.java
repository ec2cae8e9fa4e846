/*
 * Listener that DictationUtil.download registers for a prefetch of one url: it forwards each
 * outcome to any listener attached later, then removes its url from mListenerMap, so later
 * requests for that url no longer join it.
 */
package com.dradenor.parent.activity.dictation;

import com.android.volley.g0_2;

import java.io.File;

public final class DictationUtil$download$l$1 extends DictationUtil.FileDownloadListenerWrapper {
    final String url;

    @Override
    public void onResponse(File file) {
        super.onResponse(file);
        DictationUtil.mListenerMap.remove(this.url);
    }

    @Override
    public void onError(g0_2 error) {
        super.onError(error);
        DictationUtil.mListenerMap.remove(this.url);
    }

    @Override
    public void onCancel() {
        super.onCancel();
        DictationUtil.mListenerMap.remove(this.url);
    }

    DictationUtil$download$l$1(String url) {
        super(null, 1, null);
        this.url = url;
    }
}
