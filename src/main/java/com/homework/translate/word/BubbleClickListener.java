/*
 * Reacts to the index of a tapped bubble on the translation image. A negative index closes the
 * word detail and clears all bubble arrows. An index inside the activity's bubble list redraws the
 * container, closes the detail with flag false and requests that bubble's word card, then logs a
 * click event. The isBubbleLoaded flag on the activity is shared state: it is set here and cleared
 * by TranslateErrorListener.
 */
package com.homework.translate.word;

import android.text.TextUtils;

import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.Search_submit_englishcard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import analytics.Analytics;
import logger.Callback2;
import logger.TaskRunnable;

import java.io.Serializable;
import java.util.ArrayList;

public final class BubbleClickListener implements Callback2 {
    public final TranslateWordActivity activity;

    public BubbleClickListener(TranslateWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Serializable serializable) {
        // Unboxing throws if a null index arrives.
        Integer bubbleIndex = (Integer) serializable;
        TranslateWordActivity activity = this.activity;
        Object[] args = new Object[]{activity, bubbleIndex};
        ChangeQuickRedirect changeQuickRedirect = TranslateWordActivity.changeQuickRedirect;
        if (!PatchProxy.proxy(args, null, changeQuickRedirect, true, 5914,
                new Class[]{TranslateWordActivity.class, Integer.class}, Void.TYPE).isSupported) {
            ArrayList bubbles = activity.bubbles;
            String searchId;
            // a negative index means the tap hit no bubble
            if (bubbleIndex.intValue() < 0) {
                if (activity.wordDetailView != null) {
                    activity.wordDetailView.dismissTranslate(true);
                }
                if (activity.decorContainer != null) {
                    activity.decorContainer.cleanAllBubble();
                }
            } else if (bubbleIndex.intValue() < bubbles.size()) {
                TranslateBubble bubbleData = (TranslateBubble) bubbles.get(bubbleIndex);
                if (activity.decorContainer != null) {
                    activity.decorContainer.invalidate();
                }
                searchId = activity.resultBean != null ? activity.resultBean.getSid() : null;
                if (!PatchProxy.proxy(new Object[]{searchId, bubbleData}, activity, TranslateWordActivity.changeQuickRedirect, false, 5910, new Class[]{String.class, TranslateBubble.class}, Void.TYPE).isSupported) {
                    if (activity.wordDetailView != null) {
                        activity.wordDetailView.dismissTranslate(false);
                    }
                    // The card request needs a non-empty search id and bubble text and no request
                    // already marked. The flag is set before posting so repeated taps do not post
                    // again, and the error listener clears it so a later tap can retry.
                    if (!(TextUtils.isEmpty(searchId) || TextUtils.isEmpty(bubbleData.text) || activity.isBubbleLoaded)) {
                        activity.isBubbleLoaded = true;
                        NetRequest.post(activity, Search_submit_englishcard.Input.buildInput(searchId, bubbleData.text, activity.fromLanguage, activity.toLanguage, activity.referer, 1), new WordCardResponseCallback(activity, bubbleData, searchId), new TranslateErrorListener(activity));
                    }
                }
                // This logging sits outside the inner patch check, so the event is logged for
                // every valid index, even when the request was skipped; sid and log ext are null
                // without a result bean.
                searchId = activity.resultBean != null ? activity.resultBean.getSid() : null;
                String logExt = activity.resultBean != null ? activity.resultBean.getLogExt() : null;
                Analytics.logEventWithParams("F54_007", 100, "mSid", searchId, "serveset", logExt);
            }
        }
    }

    /**
     * Packages this listener and the given index into a TaskRunnable whose first argument is 0.
     */
    public final TaskRunnable newTask(Integer bubbleIndex) {
        return new TaskRunnable(0, this, bubbleIndex);
    }
}
