package media.m3u8;

/**
 * Told the result of an m3u8 download: the saved file's path (empty on failure), the segments'
 * original domain, the failure type ("" on success) and the error message.
 */
public interface VideoTask {
    void handleResult(String videoUrl, String tsOriginalDomain, String type, String error);
}
