/*
 * A mutable holder of two doubles and an address that starts empty, not null.
 */
package speech2;

import com.meituan.robust.ChangeQuickRedirect;

public final class Location2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public double longitude;
    public double latitude;
    public String address = "";
}
