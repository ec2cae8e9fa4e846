/*
 * Creates one shared instance in its static initializer and exposes a static ChangeQuickRedirect
 * field, with no other state or methods.
 */
package app.patch2;

import com.meituan.robust.ChangeQuickRedirect;

public final class PatchHolder {
  public static final PatchHolder INSTANCE;
  public static ChangeQuickRedirect changeQuickRedirect;
  static {
    INSTANCE = new PatchHolder();
  }
}
