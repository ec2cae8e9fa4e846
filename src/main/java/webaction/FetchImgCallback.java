package webaction;

/**
 * Told once whether an image fetch succeeded, with what was fetched (an empty result on failure).
 */
public interface FetchImgCallback {
    void fetchImgCallback(boolean success, FetchImgResult result);
}
