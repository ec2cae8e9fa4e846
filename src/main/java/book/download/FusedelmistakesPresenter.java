/*
 * Forwards the outcome of the presenter's wrong-book removal request to whichever listener the
 * QuestionDetailPresenter holds at delivery time. Success goes to onFusedMistakes and failure to
 * onDeleteMistakesFailed. Each callback checks holder.data for null first, so once cancelRequests
 * has cleared the listener, late results are ignored.
 */
package book.download;

import app.base.Holder;
import com.baidu.homework.common.net.h;
import com.dradenor.calrevan.book.mvp.BaseCallback;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.calrevan.net.model.v1.ParentNotebookFusedelmistakes;

public final class FusedelmistakesPresenter implements Holder<ParentNotebookFusedelmistakes>, BaseCallback<ParentNotebookFusedelmistakes> {
  public static ChangeQuickRedirect changeQuickRedirect;
  public final QuestionDetailPresenter holder;

  public FusedelmistakesPresenter(QuestionDetailPresenter holder) {
    super();
    this.holder = holder;
  }

  @Override
  public void onSuccess(ParentNotebookFusedelmistakes data) {
    if (holder.data != null) {
      holder.data.onFusedMistakes(data);
    }
  }

  @Override
  public void onError(h error) {
    if (holder.data != null) {
      holder.data.onDeleteMistakesFailed(error);
    }
  }
}
