package webaction;

/**
 * The web action's context for an image fetch, handed through to the app's image provider.
 */
public class ImgActionContext {
}
