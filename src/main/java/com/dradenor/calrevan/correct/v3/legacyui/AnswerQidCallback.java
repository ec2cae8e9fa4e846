/*
 * Records the qid sent by the web page as the answer text for one question index on the answer
 * sheet, then refreshes the sheet's buttons. Arguments arrive untyped and are cast to a JSON
 * payload and a return callback; the return callback is only passed to the patch proxy.
 */
package com.dradenor.calrevan.correct.v3.legacyui;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

/**
 * 记录 JS 传入的答案 qid 到 answerQids，并刷新按钮。
 */
public final class AnswerQidCallback implements Function2 {
    public final V3LegacyAnswerSheet sheet;
    public final int questionIndex;

    public AnswerQidCallback(V3LegacyAnswerSheet sheet, int questionIndex) {
        this.sheet = sheet;
        this.questionIndex = questionIndex;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        JSONObject data = (JSONObject) o;
        HybridWebView.ReturnCallback cb = (HybridWebView.ReturnCallback) o1;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{this.sheet, Integer.valueOf(this.questionIndex), data, cb}, null, V3LegacyAnswerSheet.changeQuickRedirect, true, 13979, new Class[]{V3LegacyAnswerSheet.class, Integer.TYPE, JSONObject.class, HybridWebView.ReturnCallback.class}, Unit.class);
        if (result.isSupported) {
            return (Unit) result.result;
        }
        // A null payload or missing key stores an empty string, so the entry for this index is
        // always overwritten, never removed.
        String qid = data != null ? data.optString("qid") : null;
        this.sheet.answerTexts.put(Integer.valueOf(this.questionIndex), qid == null ? "" : qid);
        // Buttons are refreshed after the map update so they reflect the new answer.
        this.sheet.refreshButtons();
        return Unit.INSTANCE;
    }
}
