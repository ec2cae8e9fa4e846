package book.download;

import app.base.Holder;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.calrevan.net.model.v1.WelvirexDetailSearch;

public final class DetailPresenterCallback implements Holder<WelvirexDetailSearch> {
  public static ChangeQuickRedirect changeQuickRedirect;
  public final QuestionDetailPresenter holder;

  public DetailPresenterCallback(QuestionDetailPresenter holder) {
    super();
    this.holder = holder;
  }
}
