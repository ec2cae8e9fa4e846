package book.download;

import androidx.collection.ArrayMap;

import app.base.Holder;

import com.meituan.robust.ChangeQuickRedirect;

public final class AddTidPresenterCallback implements Holder<ArrayMap<String, String>> {
  public static ChangeQuickRedirect changeQuickRedirect;
  public final QuestionDetailPresenter holder;

  public AddTidPresenterCallback(QuestionDetailPresenter holder) {
    super();
    this.holder = holder;
  }
}
