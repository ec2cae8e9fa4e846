/*
 * Holds only the static patch hook field and has no behaviour of its own.
 */
package app.search;

import com.meituan.robust.ChangeQuickRedirect;

public class Listeners {
    public static ChangeQuickRedirect changeQuickRedirect;
}
