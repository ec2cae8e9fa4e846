/*
 * Declares no behavior. It holds only the static patch redirect field.
 */
package onepass;

import com.meituan.robust.ChangeQuickRedirect;

public  final class OneKeyBindHelper {
    public static  ChangeQuickRedirect changeQuickRedirect;
}
