/*
 * Shared two-argument callback whose kind picks the action. Kind 0 treats target as the legacy
 * answer sheet and reports an answer-sheet click to its activity, ignoring the JSON payload. Any
 * other kind opens oral calculation on a subjects view, reading the arguments as a view and a
 * subject item. Argument types must match the kind, or the casts throw.
 */
package com.dradenor.calrevan.correct.v3.legacyui;

import android.view.View;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.photograph.jgw.subjects.ABSubjectsView;
import com.dradenor.parent.activity.photograph.jgw.subjects.PhotographSubjectItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

/**
 * 多处共用的二参回调：kind 决定 target 的类型与要执行的动作。
 */
public final class SheetDispatchCallback implements Function2 {
    public final int kind;
    public final Object target;

    /**
     * The constructor takes target before kind.
     */
    public SheetDispatchCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                V3LegacyAnswerSheet v3LegacyAnswerSheet = (V3LegacyAnswerSheet) this.target;
                JSONObject jsonObject = (JSONObject) obj;
                HybridWebView.ReturnCallback cb = (HybridWebView.ReturnCallback) obj2;
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v3LegacyAnswerSheet, jsonObject, cb}, null, V3LegacyAnswerSheet.changeQuickRedirect, true, 13982, new Class[]{V3LegacyAnswerSheet.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Unit.class);
                if (result.isSupported) {
                    return (Unit) result.result;
                }
                // The payload and return callback only reach the patch proxy; the activity call
                // receives neither.
                v3LegacyAnswerSheet.activity.onAnswerSheetClick();
                return Unit.INSTANCE;
            default:
                ABSubjectsView.openOralCalculation((ABSubjectsView) this.target, (View) obj, (PhotographSubjectItem) obj2);
                return Unit.INSTANCE;
        }
    }
}
