/*
 * Delivers either the finished VideoInfo or an id, error type and message.
 */
package media.m3u8;

/**
 * 视频信息下载回调
 */
public interface DownloadCallback {
    void onSuccess(VideoInfo videoInfo);

    void onFail(String videoId, String errorType, String message);
}
