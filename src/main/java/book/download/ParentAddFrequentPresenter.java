/*
 * Forwards the outcome of the presenter's add-to-wrong-book request to whichever listener the
 * QuestionDetailPresenter holds at delivery time. Success goes to onAddFrequent and failure to
 * onAddFrequentFailed. Each callback checks holder.data for null first, so once cancelRequests has
 * cleared the listener, late results are ignored.
 */
package book.download;

import app.base.Holder;
import com.baidu.homework.common.net.h;
import com.dradenor.calrevan.book.mvp.BaseCallback;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.calrevan.net.model.v1.ParentNotebookAddFrequent;

public final class ParentAddFrequentPresenter implements Holder<ParentNotebookAddFrequent>, BaseCallback<ParentNotebookAddFrequent> {
  public static ChangeQuickRedirect changeQuickRedirect;
  public final QuestionDetailPresenter holder;

  public ParentAddFrequentPresenter(QuestionDetailPresenter holder) {
    super();
    this.holder = holder;
  }

  @Override
  public void onSuccess(ParentNotebookAddFrequent data) {
    if (holder.data != null) {
      holder.data.onAddFrequent(data);
    }
  }

  @Override
  public void onError(h error) {
    if (holder.data != null) {
      holder.data.onAddFrequentFailed(error);
    }
  }
}
