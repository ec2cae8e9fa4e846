/*
 * Long-click listener that consumes every long press by returning true, so default long-press
 * handling does not run.
 */
package com.dradenor.parent.whole.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

public final class LongClickBlocker implements View.OnLongClickListener {
   public static ChangeQuickRedirect changeQuickRedirect;

   @Override
   public final boolean onLongClick(View view) {
      return true;
   }
}
