/*
 * Declares an empty CdnParams implementation that carries only a static ChangeQuickRedirect field.
 */
package app.base2;

import com.meituan.robust.ChangeQuickRedirect;

public class BaseRedirect implements CdnParams {
  public static ChangeQuickRedirect changeQuickRedirect;
}
