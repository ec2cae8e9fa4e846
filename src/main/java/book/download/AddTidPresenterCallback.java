/*
 * Forwards the outcome of the presenter's wrong-book query to whichever listener the
 * QuestionDetailPresenter holds when the result arrives. Success passes the id map to
 * onParamsReady, and failure passes the error to onRequestFailed. Because holder.data is read at
 * delivery time, a result that arrives after cancelRequests cleared the listener is dropped.
 */
package book.download;

import androidx.collection.ArrayMap;

import app.base.Holder;
import com.baidu.homework.common.net.h;
import com.dradenor.calrevan.book.mvp.BaseCallback;

import com.meituan.robust.ChangeQuickRedirect;

public final class AddTidPresenterCallback implements Holder<ArrayMap<String, String>>, BaseCallback<ArrayMap<String, String>> {
  public static ChangeQuickRedirect changeQuickRedirect;
  public final QuestionDetailPresenter holder;

  public AddTidPresenterCallback(QuestionDetailPresenter holder) {
    super();
    this.holder = holder;
  }

  @Override
  public void onSuccess(ArrayMap<String, String> data) {
    if (holder.data != null) {
      holder.data.onParamsReady(data);
    }
  }

  @Override
  public void onError(h error) {
    if (holder.data != null) {
      holder.data.onRequestFailed(error);
    }
  }
}
