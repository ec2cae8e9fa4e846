/*
 * Forwards the outcome of the presenter's question-detail load to whichever listener the
 * QuestionDetailPresenter holds when the result arrives. Success goes to onDetailSearch and
 * failure to onLoadFailed. Because holder.data is read at delivery time, a result that arrives
 * after cancelRequests cleared the listener is dropped.
 */
package book.download;

import app.base.Holder;
import com.baidu.homework.common.net.h;
import com.dradenor.calrevan.book.mvp.BaseCallback;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.calrevan.net.model.v1.WelvirexDetailSearch;

public final class DetailPresenterCallback implements Holder<WelvirexDetailSearch>, BaseCallback<WelvirexDetailSearch> {
  public static ChangeQuickRedirect changeQuickRedirect;
  public final QuestionDetailPresenter holder;

  public DetailPresenterCallback(QuestionDetailPresenter holder) {
    super();
    this.holder = holder;
  }

  @Override
  public void onSuccess(WelvirexDetailSearch data) {
    if (holder.data != null) {
      holder.data.onDetailSearch(data);
    }
  }

  @Override
  public void onError(h error) {
    if (holder.data != null) {
      holder.data.onLoadFailed(error);
    }
  }
}
