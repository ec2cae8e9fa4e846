/*
 * Downloads media by URL into a cache file per URL and plays it through the shared
 * MediaPlayManager. start records the URL as current and asks download for the file. download
 * answers at once from the cache, or starts a network request whose result goes to the given
 * listener. A download started without a listener is kept in mListenerMap until it ends, so a
 * later plain listener for the same URL joins it instead of starting another. Playback only
 * happens while the file still belongs to mCurUrl, so a newer start or cancelAllDownload makes
 * older results be ignored.
 */
package com.dradenor.parent.utils.media;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.android.network.Downloader;
import com.android.network.NetError;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.FileUtils.PathType;
import com.baidu.homework.common.utils.StringUtils;

import java.io.File;

public final class MediaDownloadUtil {

    public static final MediaDownloadUtil INSTANCE = new MediaDownloadUtil();

    /**
     * Fraction of the maximum volume below which isAudioVolumeLow reports true.
     */
    private static final float MIN_VOLUME = 0.2f;

    private static final PathType audio = new PathType("audio", -1);

    /**
     * URL most recently passed to start; null after cancelAllDownload.
     */
    static String mCurUrl;
    /**
     * Pending downloads started without a listener, keyed by URL. Each entry removes itself when
     * its download responds, fails or is cancelled.
     */
    static ArrayMap<String, FileDownloadListenerWrapper> mListenerMap = new ArrayMap<>();

    static {
        // Registered once when the class loads, before getFileByUrl asks for the directory of this
        // type.
        FileUtils.registerPathType(audio);
    }

    private MediaDownloadUtil() {
    }

    public final void start(final String url, final int playCount, final MediaPlayManager.OnMediaPlayListener listener) {
        mCurUrl = url;
        MediaDownloadUtil.INSTANCE.download(url, new Downloader.Listener() {
            public void onResponse(File file) {
                if (file == null || !file.exists()) {
                    if (listener != null) {
                        listener.onPlayError(new Exception("File not found"));
                    }
                    return;
                }
                // A response for an older URL is dropped because its file must match the cache
                // path of the current URL. For example, after start(A) then start(B), A's file no
                // longer matches and only B plays.
                if (INSTANCE.checkCurrentFile(mCurUrl, file)) {
                    INSTANCE.getMediaPlayManager().start(file, playCount, listener);
                }
            }

            public void onError(NetError error) {
                super.onError(error);
                if (listener != null) {
                    listener.onPlayError(error);
                }
            }
        });
    }

    public final void download(final String url, Downloader.Listener listener) {
        try {
            final File file = getFileByUrl(url);
            // A cached file skips the network, and the listener is called at once on the caller's
            // thread.
            if (file.exists()) {
                if (listener != null) {
                    listener.onResponse(file);
                }
                return;
            }

            if (listener == null) {
                // The wrapper starts with no inner listener and only forwards results once a later
                // call attaches one.
                FileDownloadListenerWrapper m = new FileDownloadListenerWrapper() {
                    @Override
                    public void onResponse(File file) {
                        super.onResponse(file);
                        mListenerMap.remove(url);
                    }

                    @Override
                    public void onError(NetError error) {
                        super.onError(error);
                        mListenerMap.remove(url);
                    }

                    @Override
                    public void onCancel() {
                        super.onCancel();
                        mListenerMap.remove(url);
                    }
                };
                mListenerMap.put(url, m);
                ApiRequest.getInstance().download(file.getPath(), url, m);
            } else {
                FileDownloadListenerWrapper m = mListenerMap.get(url);
                // A plain listener joins a pending download by replacing the wrapper's inner
                // listener, so only the latest caller is told. A wrapper listener, or a URL with
                // no pending download, starts a new request.
                if (m != null && !(listener instanceof FileDownloadListenerWrapper)) {
                    m.setMWapListener(listener);
                } else {
                    ApiRequest.getInstance().download(file.getPath(), url, listener);
                }
            }
        } catch (Exception e) {
            // Failures in the path lookup or request setup reach the listener, if any, as a
            // NetError.
            if (listener != null) {
                listener.onError(new NetError(e));
            }
        }
    }

    public final File getFileByUrl(String url) {
        // The cache name is the MD5 of the URL, so the same URL always maps to the same file in
        // the audio directory.
        final String md5 = StringUtils.md5(url);
        final File directory = FileUtils.getDirectory(audio);
        final File file = new File(directory.getAbsolutePath() + File.separator + md5);

        return file;
    }

    public final void cancelAllDownload() {
        try {
            mCurUrl = null;
            mListenerMap.clear();
            ApiRequest.getInstance().cancelAll();
        } catch (Exception e) {
        }
    }

    public final MediaPlayManager getMediaPlayManager() {
        return MediaPlayManager.Companion.getInstance();
    }

    public final boolean isAudioVolumeLow() {
        // For example, a maximum of 15 gives (int)(0.2 * 15) = 3, so volume 2 is low and 3 is not.
        final int threshold = (int) (MIN_VOLUME * MediaDownloadUtil.INSTANCE.getMediaPlayManager().getAudioMaxVolume());
        return MediaDownloadUtil.INSTANCE.getMediaPlayManager().getAudioVolume() < threshold;
    }

    public final boolean checkCurrentFile(String s, File file) {
        // A null current URL, as after cancelAllDownload, never matches.
        return s != null && TextUtils.equals(getFileByUrl(s).getPath(), file.getPath());
    }

    public static class FileDownloadListenerWrapper extends Downloader.Listener {

        private Downloader.Listener mWapListener;

        public final Downloader.Listener getMWapListener() {
            return mWapListener;
        }

        public final void setMWapListener(Downloader.Listener mWapListener) {
            this.mWapListener = mWapListener;
        }

        public FileDownloadListenerWrapper() {
            this((Downloader.Listener) null);
        }

        public FileDownloadListenerWrapper(Downloader.Listener wapListener) {
            this.mWapListener = wapListener;
        }

        @Override
        public void onResponse(File file) {
            if (mWapListener != null) {
                mWapListener.onResponse(file);
            }
        }

        @Override
        public void onError(NetError error) {
            if (mWapListener != null) {
                mWapListener.onError(error);
            }
        }

        @Override
        public void onCancel() {
            if (mWapListener != null) {
                mWapListener.onCancel();
            }
        }
    }
}
