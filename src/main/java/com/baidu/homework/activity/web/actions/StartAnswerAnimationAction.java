/*
 * Asks the hosting activity to play an answer animation, passing the page's type and the callback
 * so the host can reply itself.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.live.base.AnswerAnimationHost;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开始播放答题动画
 * 只有在直播相关的Activity实现了AnswerAnimationHost接口的Activity实例中才会处理这个Action
 */
public class StartAnswerAnimationAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject input, HybridWebView.ActionCallback returnCallback) {
        // 2 is used when "type" is missing or not an int, because getInt's exception is caught and
        // only printed.
        int type = 2;
        try {
            type = input.getInt("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Activities that do not implement AnswerAnimationHost ignore the request, and nothing is
        // sent back.
        if (activity instanceof AnswerAnimationHost) {
            ((AnswerAnimationHost) activity).playAnswerAnimation(returnCallback, type);
        }
    }
}
