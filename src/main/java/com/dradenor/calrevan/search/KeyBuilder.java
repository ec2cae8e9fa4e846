package com.dradenor.calrevan.search;

import android.app.Activity;
import android.view.View;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.dradenor.calrevan.net.model.v1.FuseAddMistakes;
import com.dradenor.calrevan.net.model.v1.FuseDelMistakes;
import com.dradenor.calrevan.search.model.CalreVanResult;
import com.dradenor.calrevan.utils.ToastUtils;
import com.dradenor.parent.widget.StateTextView;
import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public final class KeyBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HashMap<String, Integer> stateMap;

    /** The wid the wrong-question book gave each collected key, for taking it out again. */
    public HashMap<String, String> indexMap;

    // Joins the three values with underscores.
    public static String buildKey(int value1, int value2, int value3) {
        // For example, (3, 0, 12) gives "3_0_12". Negative values keep their minus sign, so (1,
        // -2, 3) gives "1_-2_3".
        return value1 + "_" + value2 + "_" + value3;
    }

    /**
     * The collect button of the fuse sheet: the shown question goes into the wrong-question book,
     * or out of it when the button's tag says it is in (tag 1). The state is kept by page, holder
     * and question type; the button shows it once the request succeeds. A type 100 question is
     * sent without content; any other sends its formulas, style and question as JSON.
     */
    public void collect(final StateTextView button, Activity activity, View mask, CalreVanResult.ExpArea area,
                        String tid, String sid, int course, int page, int listHeight, int questionType) {
        if (stateMap == null) {
            stateMap = new HashMap<>();
        }
        if (indexMap == null) {
            indexMap = new HashMap<>();
        }
        final String key = buildKey(page, listHeight, questionType);
        Integer state = stateMap.get(key);
        boolean collected = state != null ? state == 1 : Integer.valueOf(1).equals(button.getTag());
        String wid = indexMap.get(key);
        if (collected && wid != null && wid.length() > 0) {
            NetRequest.post(activity, FuseDelMistakes.Input.buildInput(wid), new NetRequest.ResponseListener<FuseDelMistakes>() {
                @Override
                public void onResponse(FuseDelMistakes response) {
                    stateMap.put(key, 0);
                    indexMap.remove(key);
                    button.setText("\u5b58\u5230\u9519\u9898\u672c");
                    button.setTag(0);
                }
            }, new NetRequest.ErrorListener() {
                @Override
                public void onErrorResponse(NetError error) {
                    ToastUtils.showToast("\u79fb\u9664\u5931\u8d25");
                }
            });
            return;
        }
        if (collected) {
            ToastUtils.showToast("\u79fb\u9664\u5931\u8d25");
            return;
        }
        String content = "";
        if (questionType != 100 && area != null) {
            try {
                JSONObject json = new JSONObject();
                json.put("errorFormula", area.getErrorFormula());
                json.put("correctFormula", area.getCorrectFormula());
                json.put("style", area.getStyle());
                json.put("question", area.getQuestion());
                content = json.toString();
            } catch (JSONException ignored) {
            }
        }
        NetRequest.post(activity, FuseAddMistakes.Input.buildInput(sid, tid, questionType, content), new NetRequest.ResponseListener<FuseAddMistakes>() {
            @Override
            public void onResponse(FuseAddMistakes response) {
                if (response == null) {
                    ToastUtils.showToast("\u6dfb\u52a0\u5931\u8d25");
                    return;
                }
                stateMap.put(key, 1);
                indexMap.put(key, response.wid);
                button.setText("\u53d6\u6d88\u5b58\u5230\u9519\u9898");
                button.setTag(1);
                ToastUtils.showToast("\u6dfb\u52a0\u6210\u529f");
            }
        }, new NetRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                ToastUtils.showToast("\u6dfb\u52a0\u5931\u8d25");
            }
        });
    }
}
