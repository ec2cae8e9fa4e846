/*
 * Holds a shared singleton instance and a static ChangeQuickRedirect field, and declares no
 * methods.
 */
package app.media;

import com.meituan.robust.ChangeQuickRedirect;

public final class TextMeasureHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final TextMeasureHelper instance = new TextMeasureHelper();

}
