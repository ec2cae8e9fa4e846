/*
 * Holds only a static ChangeQuickRedirect hook, with no other state or behaviour.
 */
package com.dradenor.parent.base;

import com.meituan.robust.ChangeQuickRedirect;

public final class BaseDelegate {
   public static ChangeQuickRedirect changeQuickRedirect;
}
