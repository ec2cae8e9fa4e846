/*
 * Holds only the static ChangeQuickRedirect field used by PatchProxy; it declares no behaviour.
 */
package com.syronix.router;

import com.meituan.robust.ChangeQuickRedirect;

public final class RouterPatchHolder {
	public static ChangeQuickRedirect changeQuickRedirect;
}
