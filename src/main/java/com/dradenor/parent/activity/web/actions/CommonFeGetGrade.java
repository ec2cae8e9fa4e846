package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import b.a.aa;
import b.s;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.common.net.model.v1.UserInfo;
import com.dradenor.parent.user.LoginUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class CommonFeGetGrade extends WebAction {
    public static final Companion Companion = new Companion();
    private static final Map<Integer, Integer> mGrade = aa.a(s.a(1, 1), s.a(11, 11), s.a(12, 12), s.a(13, 13), s.a(14, 14), s.a(15, 15), s.a(16, 16), s.a(2, 20), s.a(21, 2), s.a(22, 3), s.a(23, 4), s.a(3, 30), s.a(31, 5), s.a(32, 6), s.a(33, 7), s.a(9, 61));

    @Override
    public void onAction(Activity activity, JSONObject jSONObject, HybridWebView.ActionCallback actionCallback) {
        if (!(activity == null || jSONObject == null || actionCallback == null)) {
            LoginUtils instance = LoginUtils.getInstance();
            UserInfo.User user = instance.getUser();
            if (user != null) {
                JSONObject jSONObject2 = new JSONObject();
                try {
                    jSONObject2.put("grade", mGrade.get(Integer.valueOf(user.grade)));
                    actionCallback.call(jSONObject2);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    actionCallback.call(new JSONObject());
                }
            } else {
                actionCallback.call(new JSONObject());
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final Map<Integer, Integer> getMGrade() {
            return CommonFeGetGrade.mGrade;
        }
    }
}
