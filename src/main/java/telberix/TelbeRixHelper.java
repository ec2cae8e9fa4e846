/*
 * Adds only a patch redirect field to the inherited AdFreeState.
 */
package telberix;

import com.meituan.robust.ChangeQuickRedirect;

public final class TelbeRixHelper extends AdFreeState {
    public static ChangeQuickRedirect changeQuickRedirect;
}
