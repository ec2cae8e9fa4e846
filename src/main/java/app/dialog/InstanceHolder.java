/*
 * Holds one eagerly created, shared InstanceHolder in a static final field.
 */
package app.dialog;

import com.meituan.robust.ChangeQuickRedirect;

public final class InstanceHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final InstanceHolder instance = new InstanceHolder();
}
