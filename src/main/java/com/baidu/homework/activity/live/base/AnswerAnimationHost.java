package com.baidu.homework.activity.live.base;

import com.baidu.homework.common.ui.widget.HybridWebView;

/**
 * A live page that plays the answer animation when its web page asks (StartAnswerAnimationAction
 * hands it the page's callback and the animation type).
 */
public interface AnswerAnimationHost {
    void playAnswerAnimation(HybridWebView.ActionCallback callback, int type);
}
