/*
 * Keeps a final reference to a BookLoader as a Holder of Book, and declares no callbacks of its
 * own.
 */
package book.download;

import app.base.Holder;
import app.welvirex.Book;

import com.meituan.robust.ChangeQuickRedirect;

public final class PageSubmitPresenter implements Holder<Book> {
  public static ChangeQuickRedirect changeQuickRedirect;
  public final BookLoader holder;

  public PageSubmitPresenter(BookLoader holder) {
    super();
    this.holder = holder;
  }
}
