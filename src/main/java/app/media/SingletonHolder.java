/*
 * Holds one eagerly created instance, shared through INSTANCE, with no state of its own.
 */
package app.media;

import com.meituan.robust.ChangeQuickRedirect;

public final class SingletonHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final SingletonHolder INSTANCE = new SingletonHolder();
}
