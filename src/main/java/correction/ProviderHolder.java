/*
 * Eagerly created singleton with no state besides the Robust patch hook.
 */
package correction;

import com.meituan.robust.ChangeQuickRedirect;

public final class ProviderHolder {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ProviderHolder INSTANCE = new ProviderHolder();
}
