package book.download;

import app.base.Holder;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.calrevan.net.model.v1.ParentNotebookFusedelmistakes;

public final class FusedelmistakesPresenter implements Holder<ParentNotebookFusedelmistakes> {
  public static ChangeQuickRedirect changeQuickRedirect;
  public final QuestionDetailPresenter holder;

  public FusedelmistakesPresenter(QuestionDetailPresenter holder) {
    super();
    this.holder = holder;
  }
}
