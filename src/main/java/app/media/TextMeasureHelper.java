package app.media;

/**
 * Single shared instance with no state.
 */
public final class TextMeasureHelper {
    public static final TextMeasureHelper instance = new TextMeasureHelper();

}
