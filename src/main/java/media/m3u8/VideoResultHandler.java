/*
 * Turns one m3u8 download result into a success or failure on the owning retriever. It reads the
 * retriever's url and logger, logs the error text, then branches on the type. The two known error
 * types and an empty videoUrl each call notifyFail with the retriever's url; a non-empty videoUrl
 * leads to notifySuccess.
 */
package media.m3u8;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.prefs.StringUtils;
import app.task.Logger2;

public final class VideoResultHandler implements VideoTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public VideoResultHandler(MPlayInfoRetriever retriever) {
        controller = retriever;
    }

    public final void handleResult(@NonNull String videoUrl, @NonNull String tsOriginalDomain,
                                   @NonNull String type, @Nullable String error) {
        MPlayInfoRetriever retriever = controller;
        String url = retriever.url;
        Logger2 logger = retriever.logger;
        if (PatchProxy.proxy(new Object[]{videoUrl, tsOriginalDomain, type, error},
                this, changeQuickRedirect, false, 34279, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null or empty error gets a default message (resource request failed, please retry), so
        // the log and the failure carry text.
        if (StringUtils.isEmpty(error)) {
            error = "资源请求失败，请重试";
        }
        logger.info(error);

        // Error types win over the URL: type "error" fails even when videoUrl is non-empty.
        if ("error".equals(type)) {
            retriever.notifyFail(url, type, error);
            logger.info(error + "    error.equals(type)");
        } else if ("error_url_expired".equals(type)) {
            retriever.notifyFail(url, type, error);
            logger.info("ERROR_URL_EXPIRED.equals(type)");
        } else if (!TextUtils.isEmpty(videoUrl)) {
            // The URL and domain go into the retriever's shared playInfo before notifySuccess, so
            // whatever it notifies sees the new values.
            VideoInfo playInfo = retriever.playInfo;
            playInfo.videoUrl = videoUrl;
            playInfo.tsOriginalDomain = tsOriginalDomain;

            retriever.notifySuccess();
            logger.info("commonSuccess");
        } else {
            retriever.notifyFail(url, type, error);
            logger.info(error + "    finally else");
        }
    }

    public final MPlayInfoRetriever controller;
}
