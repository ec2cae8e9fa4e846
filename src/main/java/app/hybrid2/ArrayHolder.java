/*
 * Keeps the array it is given as a final field, without copying it.
 */
package app.hybrid2;

import com.meituan.robust.ChangeQuickRedirect;

public final class ArrayHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final String[] values;

    public ArrayHolder(String[] arr) { this.values = arr; }
}
