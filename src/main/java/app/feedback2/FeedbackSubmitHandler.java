/*
 * Mirrors FeedbackSubmitCallback for submissions started from a FeedBackClickHandler: the reply is
 * cast to FeedbackSubmitModel, a thank-you toast is shown in the handler's activity unless
 * suppressed, and FeedbackReporter receives the activity, model and item list.
 */
package app.feedback2;

import android.app.Activity;
import android.widget.Toast;

import com.baidu.homework.common.net.NetRequest;
import com.homework.alrato.flow.feedback.FeedBackClickHandler;
import com.homework.alrato.model.FeedbackSubmitModel;
import com.homework.alrato.util.FeedbackReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public final class FeedbackSubmitHandler extends NetRequest.ResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final boolean suppressToast;
    public final FeedBackClickHandler feedbackFlow;
    /**
     * The submitted items, passed unchanged to FeedbackReporter along with the response.
     */
    public final ArrayList items;

    public FeedbackSubmitHandler(boolean z, FeedBackClickHandler feedBackClickHandler, ArrayList arrayList) {
        this.suppressToast = z;
        this.feedbackFlow = feedBackClickHandler;
        this.items = arrayList;
    }

    @Override
    public final void onResponse(Object response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3486, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        FeedbackSubmitModel feedbackSubmitModel = (FeedbackSubmitModel) response;
        // The activity is read from the click handler when the reply arrives, not captured in the
        // constructor.
        Activity mActivity = this.feedbackFlow.activity;
        if (PatchProxy.proxy(new Object[]{feedbackSubmitModel}, this, changeQuickRedirect, false, 3485, new Class[]{FeedbackSubmitModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // The toast comes before reporting, and reporting runs whether or not the toast is
        // suppressed.
        if (!this.suppressToast) {
            Toast.makeText(mActivity, "感谢您的反馈，我们会带来更好的广告体验", Toast.LENGTH_SHORT).show();
        }
        FeedbackReporter.INSTANCE.handleSubmitResponse(mActivity, feedbackSubmitModel, this.items);
    }
}
