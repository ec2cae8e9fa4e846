/*
 * Wraps a search activity so the pager adapter's loadPageData can notify it once page 0 first
 * receives data.
 */
package com.dradenor.parent.whole.activity;

import com.meituan.robust.ChangeQuickRedirect;

public final class ActivityHolder {
   public static ChangeQuickRedirect changeQuickRedirect;
   public final AbstractSearchActivity activity;

   public ActivityHolder(AbstractSearchActivity activity) {
      this.activity = activity;
   }
}
