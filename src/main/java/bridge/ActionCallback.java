package bridge;

/**
 * The callback a web action hands to an app provider, through which the provider answers the page.
 */
public interface ActionCallback {
}
