/*
 * Has no behavior of its own. It holds the static patch redirect field and implements the
 * Redirectable marker.
 */
package onepass;

import com.meituan.robust.ChangeQuickRedirect;

public class LoginSettings implements Redirectable {
    public static  ChangeQuickRedirect changeQuickRedirect;
}
