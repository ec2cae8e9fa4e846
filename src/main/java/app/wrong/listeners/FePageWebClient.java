/*
 * Reacts to page loads in the answer-selection web view. When a page finishes, it finds the item
 * at the stored index in the activity's preview model and fetches that item's cached question
 * result from the model's uploader. It then passes the result to the page through the JavaScript
 * callback fePageInit. When no tid can be derived, it shows the activity's load-error state
 * instead. The model is read from the activity on every load rather than kept here.
 */
package app.wrong.listeners;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.web.WebView;
import com.dradenor.parent.activity.search.fuse.CalreVanResult;
import com.dradenor.parent.activity.wrong.WrongBookSelectAnswerActivity;
import com.dradenor.parent.activity.wrong.model.WrongBookFuseDetailModel;
import com.dradenor.parent.activity.wrong.model.WrongBookFuseDetailQueue;
import com.dradenor.parent.activity.wrong.model.WrongBookPreviewModel;

import com.dradenor.parent.activity.search.FuseAreaUtil;

import org.json.JSONObject;

public final class FePageWebClient extends HybridWebView.PageStatusAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final WrongBookSelectAnswerActivity activity;
    /**
     * Position in wrongBookModel.items of the item this page shows. It must be inside that list
     * when a page finishes loading.
     */
    public final int index;

    public FePageWebClient(WrongBookSelectAnswerActivity wrongBookSelectAnswerActivity, int i) {
        this.activity = wrongBookSelectAnswerActivity;
        this.index = i;
    }

    @Override // com.baidu.homework.common.ui.widget.HybridWebView.PageStatusAdapter
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        // Only the patch check runs here; a page start needs no other work.
        if (PatchProxy.proxy(new Object[]{webView, str, bitmap}, this, changeQuickRedirect, false, 27410, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
        }
    }

    @Override // com.baidu.homework.common.ui.widget.HybridWebView.PageStatusAdapter
    public final void onPageFinished(WebView webView, String str) {
        try {
            if (PatchProxy.proxy(new Object[]{webView, str}, this, changeQuickRedirect, false, 27411, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // The main view is shown before any data checks, so it appears even when the item has
            // no tids or no usable result.
            this.activity.getSwitchViewUtil().showMainView();
            JSONObject jSONObject = new JSONObject();
            WrongBookPreviewModel wrongBookPreviewModel = this.activity.wrongBookModel;
            // A null model or items list gives a null item, and a null item or expItem gives a
            // null tid list, instead of an exception.
            WrongBookFuseDetailModel wrongBookFuseDetailModel = (wrongBookPreviewModel == null || wrongBookPreviewModel.items == null) ? null : wrongBookPreviewModel.items.get(this.index);
            CalreVanResult.ExpAreasItem expItem = wrongBookFuseDetailModel == null ? null : wrongBookFuseDetailModel.getExpItem();
            String join = FuseAreaUtil.INSTANCE.getAllTid(expItem == null ? null : expItem.getTids());
            // No tids: if the item exists, the error view gets it together with the uploader,
            // which may be null. Otherwise nothing more happens.
            if (TextUtils.isEmpty(join)) {
                if (wrongBookFuseDetailModel != null) {
                    WrongBookPreviewModel wrongBookPreviewModel2 = this.activity.wrongBookModel;
                    this.activity.showLoadError(wrongBookFuseDetailModel, (WrongBookFuseDetailQueue) (wrongBookPreviewModel2 == null ? null : wrongBookPreviewModel2.uploader));
                    return;
                }
                return;
            }
            WrongBookPreviewModel wrongBookPreviewModel3 = this.activity.wrongBookModel;
            WrongBookFuseDetailQueue uploader = wrongBookPreviewModel3 == null ? null : wrongBookPreviewModel3.uploader;
            WrongBookFuseDetailQueue.PicCalreVanDetailResult questionsResult = uploader == null ? null : uploader.getQuestionsResult(join);
            // Only a cached result whose code is 0 reaches the page. A missing result or a nonzero
            // code means no init call is made.
            if (questionsResult != null && questionsResult.code == 0) {
                // An item with no answer tid yet is given the first tid of its expItem, so later
                // loads reuse that choice.
                if (TextUtils.isEmpty(wrongBookFuseDetailModel != null ? wrongBookFuseDetailModel.getAnswerTid() : null) && wrongBookFuseDetailModel != null) {
                    CalreVanResult.ExpAreasItem answerItem = wrongBookFuseDetailModel.getExpItem();
                    wrongBookFuseDetailModel.setAnswerTid(FuseAreaUtil.INSTANCE.getFirstTid(answerItem == null ? null : answerItem.getTids()));
                }
                jSONObject.put("fisJson", questionsResult.json);
                jSONObject.put("tid", wrongBookFuseDetailModel != null ? wrongBookFuseDetailModel.getAnswerTid() : null);
                // The page gets one JSON string of the form {"fisJson": result json, "tid": answer
                // tid}. A failed put is rethrown unchecked by the catch below.
                new HybridWebView.JsCallback("fePageInit", this.activity.getWebView()).call(jSONObject.toString());
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
