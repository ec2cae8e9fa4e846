/*
 * Waits for a result web page to finish loading and then lets the result adapter set up the
 * matching page holder. It keeps the adapter and holder it was built with. After setup, it records
 * on the holder whether the load succeeded.
 */
package app.exercise.result;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.common.web.WebView;
import com.dradenor.calrevan.book.ExerciseQuestionResultAdapter;

public final class ResultWebClient extends HybridWebView.PageStatusListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final ExerciseQuestionResultAdapter adapter;
    /**
     * View holder of the page this listener serves; its loaded flag is written on every finished
     * load.
     */
    public final ResultPageViewHolder holder;

    public ResultWebClient(ExerciseQuestionResultAdapter exerciseQuestionResultAdapter, ResultPageViewHolder resultPageViewHolder) {
        this.adapter = exerciseQuestionResultAdapter;
        this.holder = resultPageViewHolder;
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = new Object[2];
        objArr[0] = webView;
        objArr[1] = str;
        Class[] clsArr = new Class[2];
        clsArr[0] = WebView.class;
        clsArr[1] = String.class;
        Class cls = Void.TYPE;
        if (com.meituan.robust.PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 13768, clsArr, cls).isSupported) {
            return;
        }
        ExerciseQuestionResultAdapter exerciseQuestionResultAdapter = this.adapter;
        Object[] objArr2 = new Object[2];
        objArr2[0] = exerciseQuestionResultAdapter;
        objArr2[1] = this.holder;
        // The adapter's static accessor hook is checked here; when it reports supported, initPage
        // is skipped for this holder.
        if (!com.meituan.robust.PatchProxy.proxy(objArr2, null, com.dradenor.calrevan.book.ExerciseQuestionResultAdapter.changeQuickRedirect, true, 13767, new Class[]{ExerciseQuestionResultAdapter.class, ResultPageViewHolder.class}, cls).isSupported) {
            exerciseQuestionResultAdapter.initPage(this.holder);
        }
        // Marks the holder as loaded once the page finished without a load error, whether or not
        // initPage ran here.
        this.holder.loaded = !isReceivedError;
    }
}
