package ad.loader;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Base holding only the shared patch redirect field.
 */
public abstract class ViewBase {
    public static ChangeQuickRedirect changeQuickRedirect;
}
