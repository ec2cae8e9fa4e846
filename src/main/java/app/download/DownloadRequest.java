package app.download;

/** Download request. */
public final class DownloadRequest {
    /**
     * url and path are fixed at construction; only resumable can change later.
     */
    public final String url;
    public final String path;
    /** Whether the request resumes from the already downloaded bytes. */
    public boolean resumable = true;

    public DownloadRequest(final String url, final String path) {
        this.url = url;
        this.path = path;
    }
}
