package app.engine;

/**
 * The album picker's picture engine (SelectionSpec.imageEngine): app.util3.AppHelper, which loads
 * through app.image.ImageLoader's two methods.
 */
public interface ImageEngine {
}
