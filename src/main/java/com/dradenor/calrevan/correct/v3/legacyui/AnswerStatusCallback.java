/*
 * Handles a wrong-question action from the web page for one question index. It checks the
 * requested type and the current page, then asks answerStateTracker whether the recorded answer
 * text is correct now. When the type is invalid or disagrees with that state, it replies through
 * the return callback with errNo -1. Otherwise it asks the tracker to change the state, passing
 * the activity's source and a dispatcher that wraps the return callback. JSON errors raised while
 * building replies are rethrown unchecked.
 */
package com.dradenor.calrevan.correct.v3.legacyui;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.calrevan.correct.v3.result.V3CorrectPage;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理 JS 传入的错题操作：type 与当前状态不一致时回报错误，否则交给 answerStateTracker 更新。
 */
public final class AnswerStatusCallback implements Function2 {
    public final V3LegacyAnswerSheet sheet;
    public final int questionIndex;

    public AnswerStatusCallback(V3LegacyAnswerSheet sheet, int questionIndex) {
        this.sheet = sheet;
        this.questionIndex = questionIndex;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        try {
            JSONObject data = (JSONObject) o;
            HybridWebView.ReturnCallback cb = (HybridWebView.ReturnCallback) o1;
            PatchProxyResult result = PatchProxy.proxy(new Object[]{this.sheet, Integer.valueOf(this.questionIndex), data, cb}, null, V3LegacyAnswerSheet.changeQuickRedirect, true, 13980, new Class[]{V3LegacyAnswerSheet.class, Integer.TYPE, JSONObject.class, HybridWebView.ReturnCallback.class}, Unit.class);
            if (result.isSupported) {
                return (Unit) result.result;
            }

            if (!PatchProxy.proxy(new Object[]{Integer.valueOf(this.questionIndex), data, cb}, this.sheet, V3LegacyAnswerSheet.changeQuickRedirect, false, 13960, new Class[]{Integer.TYPE, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
                V3CorrectPage page = this.sheet.currentPage;
                // A null payload or an absent type yields 0, which the range check below rejects.
                int type = data != null ? data.optInt("type", 0) : 0;
                // 只接受 type 1、2，其余视为参数错误
                if (page == null || type < 1 || type >= 3) {
                    // Without a return callback, the error is dropped silently.
                    if (cb != null) {
                        cb.call(new JSONObject().put("errNo", -1).put("message", "错题操作参数错误"));
                    }
                    return Unit.INSTANCE;
                }
                // The answer comes from answerTexts, which AnswerQidCallback fills; an index that
                // was never set uses an empty string.
                String displayAnswer = (String) this.sheet.answerTexts.get(Integer.valueOf(this.questionIndex));
                if (displayAnswer == null) {
                    displayAnswer = "";
                }
                String answer = displayAnswer;

                boolean isCorrectNow = this.sheet.answerStateTracker.isCorrect(page, this.questionIndex, answer);
                // Type 1 is rejected when the answer is already correct, and type 2 when it is
                // not. For example, type 2 with isCorrectNow false is a mismatch and returns an
                // error.
                boolean mismatch = (type == 1 && isCorrectNow) || (type == 2 && !isCorrectNow);
                if (mismatch) {
                    if (cb != null) {
                        cb.call(new JSONObject().put("errNo", -1).put("message", "错题状态不一致，请使用页面底部按钮重试"));
                    }
                    return Unit.INSTANCE;
                }

                // The return callback is handed on inside a LambdaDispatcher with kind 4 instead
                // of being called here, so this method sends no success reply itself.
                this.sheet.answerStateTracker.changeState(page, this.questionIndex, answer, this.sheet.activity.getSourceFrom(), new androidx.room.LambdaDispatcher(cb, 4));
            }
            return Unit.INSTANCE;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // JSONObject.put 声明了受检异常，这里不包装直接抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the original throwable escape unchanged; the RuntimeException
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
