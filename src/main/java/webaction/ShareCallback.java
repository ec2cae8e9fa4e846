package webaction;

/**
 * Told of the result of a share a web page asked for.
 */
public interface ShareCallback {
}
