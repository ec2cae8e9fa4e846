package book.download;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.base.ValueHolder;
import com.dradenor.calrevan.book.model.ExerciseQuestionAddWrongModel;
import com.dradenor.calrevan.book.model.ExerciseQuestionDetailModel;
import com.dradenor.calrevan.book.model.ExerciseQuestionQueryWrongModel;
import com.dradenor.calrevan.book.model.ExerciseQuestionRemoveWrongModel;
import app.search.SearchResultListener;

public final class QuestionDetailPresenter extends ValueHolder<SearchResultListener> {
  public static ChangeQuickRedirect changeQuickRedirect;
  public ExerciseQuestionAddWrongModel networkRequest;
  public ExerciseQuestionRemoveWrongModel fusedRequest;
  public ExerciseQuestionQueryWrongModel detailRequest;
  public ExerciseQuestionDetailModel volleyTask;

  public final void attachView(SearchResultListener listener) {
    setData(listener);
  }

  public final void detachView() {
    cancelRequests();
  }

  // Loads the details of the page's questions; the listener gets onDetailSearch or onLoadFailed.
  public final void sendRequestLoadDetails(Context context, String answerList, String sid) {
    if (this.volleyTask == null) {
      this.volleyTask = new ExerciseQuestionDetailModel();
    }
    this.volleyTask.loadAllQuestionDetailData(context, answerList, sid, new DetailPresenterCallback(this));
  }

  // Asks which of the questions (first answer ids, comma-joined) are in the wrong-question book;
  // the listener gets onParamsReady with the id-to-wid map, or onRequestFailed.
  public final void sendRequestLoadNewWrongBook(Context context, int addType, String tids) {
    if (this.detailRequest == null) {
      this.detailRequest = new ExerciseQuestionQueryWrongModel();
    }
    this.detailRequest.queryAddWrongBook(context, addType, tids, new AddTidPresenterCallback(this));
  }

  // Adds the question (its first answer id) to the wrong-question book; the listener gets
  // onAddFrequent with the new wid, or onAddFrequentFailed.
  public final void sendRequestAddWrongBook(Context context, int addType, String tid) {
    if (this.networkRequest == null) {
      this.networkRequest = new ExerciseQuestionAddWrongModel();
    }
    this.networkRequest.addWrongBook(context, addType, tid, new ParentAddFrequentPresenter(this));
  }

  // Takes the question (its wid) out of the wrong-question book; the listener gets
  // onFusedMistakes, or onDeleteMistakesFailed.
  public final void sendRequestRemoveWrongBook(Context context, String wid) {
    if (this.fusedRequest == null) {
      this.fusedRequest = new ExerciseQuestionRemoveWrongModel();
    }
    this.fusedRequest.removeWrongBook(context, wid, new FusedelmistakesPresenter(this));
  }

  // Drops the listener and cancels every pending request.
  public final void cancelRequests() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = QuestionDetailPresenter.changeQuickRedirect;
    Class[] paramTypes = new Class[0];
    if(PatchProxy.proxy(args, this, redirect, false, 13906, paramTypes, Void.TYPE).isSupported) {
      return;
    }
    this.data = null;
    if (this.networkRequest != null) {
      this.networkRequest.cancelRequest();
    }
    if (this.fusedRequest != null) {
      this.fusedRequest.cancelRequest();
    }
    if (this.detailRequest != null) {
      this.detailRequest.cancelRequest();
    }
    if (this.volleyTask != null) {
      this.volleyTask.cancelRequest();
    }
    this.networkRequest = null;
    this.fusedRequest = null;
    this.detailRequest = null;
    this.volleyTask = null;
  }
}
