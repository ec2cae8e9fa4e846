package book.download;

import app.base.Holder;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.calrevan.net.model.v1.ParentNotebookAddFrequent;

public final class ParentAddFrequentPresenter implements Holder<ParentNotebookAddFrequent> {
  public static ChangeQuickRedirect changeQuickRedirect;
  public final QuestionDetailPresenter holder;

  public ParentAddFrequentPresenter(QuestionDetailPresenter holder) {
    super();
    this.holder = holder;
  }
}
