/*
 * Declares a Holder of Object with no state beyond the static ChangeQuickRedirect and no
 * behaviour.
 */
package book.download;

import app.base.Holder;

import com.meituan.robust.ChangeQuickRedirect;

public final class EmptyPresenter implements Holder<Object> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public EmptyPresenter() {
    super();
  }
}
