package app.prefs;

import com.meituan.robust.ChangeQuickRedirect;

/** String checks used by the hybrid helpers. */
public class StringUtils {
    /** Read by the callers' Robust guards around their string parsing (CloudConfigCallback). */
    public static ChangeQuickRedirect changeQuickRedirect;

    /** The numbers of a summary such as "存疑 3 题", which the lists show in bold. */
    public static final java.util.regex.Pattern BOLD_PATTERN = java.util.regex.Pattern.compile("\\d+");

    /** Set by the start-up task "BaseParameterTask" once the base parameters are set up. */
    public static volatile boolean ready;

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** The text as a request parameter takes it: "" for null. */
    public static String normalize(String text) {
        return text == null ? "" : text;
    }

    /** True for text that is a URL with a scheme, e.g. "https://host/page" or "zyb://page". */
    public static boolean isUrl(CharSequence text) {
        return !isEmpty(text) && text.toString().indexOf("://") > 0;
    }
}
