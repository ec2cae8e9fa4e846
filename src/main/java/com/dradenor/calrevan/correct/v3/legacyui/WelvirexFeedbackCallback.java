/*
 * Sends a correction feedback request from the web page for one question index. It works out a
 * page type from the result activity and takes the recorded answer text for the index. It hands
 * the page's sid, that text and the type to a new WelvirexFeedBackAction, which then acts with the
 * original payload and a callback rebuilt from the return callback. Nothing happens when the sheet
 * has no current page.
 */
package com.dradenor.calrevan.correct.v3.legacyui;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.calrevan.action.WelvirexFeedBackAction;
import com.dradenor.calrevan.correct.v3.result.V3CorrectPage;
import com.dradenor.calrevan.correct.v3.ui.V3CorrectResultActivity;
import com.dradenor.calrevan.correct.v3.ui.V3CorrectResultData;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

/**
 * 批改反馈：按结果页状态确定反馈类型，交给 WelvirexFeedBackAction 处理。
 */
public final class WelvirexFeedbackCallback implements Function2 {
    public final V3LegacyAnswerSheet sheet;
    public final int questionIndex;

    public WelvirexFeedbackCallback(V3LegacyAnswerSheet sheet, int questionIndex) {
        this.sheet = sheet;
        this.questionIndex = questionIndex;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        JSONObject data = (JSONObject) o;
        HybridWebView.ReturnCallback cb = (HybridWebView.ReturnCallback) o1;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{this.sheet, Integer.valueOf(this.questionIndex), data, cb}, null, V3LegacyAnswerSheet.changeQuickRedirect, true, 13981, new Class[]{V3LegacyAnswerSheet.class, Integer.TYPE, JSONObject.class, HybridWebView.ReturnCallback.class}, Unit.class);
        if (result.isSupported) {
            return (Unit) result.result;
        }
        V3LegacyAnswerSheet sheet = this.sheet;
        V3CorrectResultActivity activity = sheet.activity;
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(this.questionIndex), data, cb}, sheet, V3LegacyAnswerSheet.changeQuickRedirect, false, 13961, new Class[]{Integer.TYPE, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            V3CorrectPage page = sheet.currentPage;
            if (page != null) {
                // 3：历史模式；2：有批改数据；1：其余情况
                int pageType = 2;
                if (activity.isHistoryMode()) {
                    pageType = 3;
                } else {
                    boolean hasData = false;
                    // The data check may come from the patch proxy. Otherwise it needs non-null
                    // resultData with at least one page; for example, resultData with zero pages
                    // gives hasData false and pageType 1.
                    PatchProxyResult hasDataResult = PatchProxy.proxy(new Object[0], activity, V3CorrectResultActivity.changeQuickRedirect, false, 14477, new Class[0], Boolean.TYPE);
                    if (hasDataResult.isSupported) {
                        hasData = (Boolean) hasDataResult.result;
                    } else {
                        V3CorrectResultData resultData = activity.resultData;
                        if (resultData != null && !resultData.getPages().isEmpty()) {
                            hasData = true;
                        }
                    }
                    if (!hasData) {
                        pageType = 1;
                    }
                }
                String answerText = (String) sheet.answerTexts.get(Integer.valueOf(this.questionIndex));
                // A missing entry for this index sends an empty string.
                String finalAnswerText = answerText == null ? "" : answerText;
                // A fresh action is built for each request, so no action state carries between
                // feedback calls.
                WelvirexFeedBackAction action = new WelvirexFeedBackAction();
                action.setData(page.getSid(), finalAnswerText, pageType);
                // data is passed through and cb as the page's ActionCallback, so the action answers the page itself.
                action.onAction(activity, data, cb == null ? null : new HybridWebView.ActionCallback(cb.getCallbackName(), cb.getWebview()));
            }
        }
        // Unit is returned whether or not feedback was sent.
        return Unit.INSTANCE;
    }
}
