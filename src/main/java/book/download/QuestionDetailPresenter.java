package book.download;

import com.android.volley.x_2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.base.ValueHolder;
import welvirex.CaptureTask;
import app.welvirex.ExerciseAddTidRequest;
import app.welvirex.ExerciseDetailRequest;
import welvirex.ExerciseNetworkRequest;
import app.search.SearchResultListener;

public final class QuestionDetailPresenter extends ValueHolder<SearchResultListener> {
  public static ChangeQuickRedirect changeQuickRedirect;
  public ExerciseNetworkRequest networkRequest;
  public CaptureTask fusedRequest;
  public ExerciseAddTidRequest detailRequest;
  public ExerciseDetailRequest volleyTask;

  // Drops the listener and cancels every pending request.
  public final void cancelRequests() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = QuestionDetailPresenter.changeQuickRedirect;
    Class[] paramTypes = new Class[0];
    if(PatchProxy.proxy(args, this, redirect, false, 13906, paramTypes, Void.TYPE).isSupported) {
      return;
    }
    this.data = null;
    ExerciseNetworkRequest networkTask = this.networkRequest;
    if(networkTask != null && !PatchProxy.proxy(new Object[0], networkTask, ExerciseNetworkRequest.changeQuickRedirect, false, 13865, new Class[0], Void.TYPE).isSupported) {
      x_2 request = networkTask.request;
      if(request != null) {
        request.cancel();
      }
      networkTask.request = null;
    }
    CaptureTask captureTask = this.fusedRequest;
    if(captureTask != null && !PatchProxy.proxy(new Object[0], captureTask, CaptureTask.changeQuickRedirect, false, 13860, new Class[0], Void.TYPE).isSupported) {
      x_2 request = captureTask.request;
      if(request != null) {
        request.cancel();
      }
      captureTask.request = null;
    }
    ExerciseAddTidRequest addTidTask = this.detailRequest;
    if(addTidTask != null && !PatchProxy.proxy(new Object[0], addTidTask, ExerciseAddTidRequest.changeQuickRedirect, false, 13877, new Class[0], Void.TYPE).isSupported) {
      x_2 request = addTidTask.request;
      if(request != null) {
        request.cancel();
      }
      addTidTask.request = null;
    }
    ExerciseDetailRequest detailTask = this.volleyTask;
    if(detailTask != null && !PatchProxy.proxy(new Object[0], detailTask, ExerciseDetailRequest.changeQuickRedirect, false, 13870, new Class[0], Void.TYPE).isSupported) {
      x_2 request = detailTask.request;
      if(request != null) {
        request.cancel();
      }
    }
    this.networkRequest = null;
    this.fusedRequest = null;
    this.detailRequest = null;
    this.volleyTask = null;
  }
}
