/*
 * Handles an Integer result for a TranslateParagraphActivity: 1 switches the activity to
 * English-to-Chinese and applies that mode, while anything else shows a toast saying no text was
 * recognized.
 */
package com.homework.translate.paragraph;

import com.meituan.robust.PatchProxy;

import app.dialog.ToastUtil;
import callback.ResultCallback;
import com.homework.translate.model.TranslateMode;

public final class ChineseSourceCallback implements ResultCallback {
    public final TranslateParagraphActivity activity;

    public ChineseSourceCallback(TranslateParagraphActivity translateParagraphActivity) {
        this.activity = translateParagraphActivity;
    }

    @Override
    public final void callback(Object obj) {
        Integer num = (Integer) obj;
        // The patch hook is looked up as a static call on the activity class, with the activity
        // and the result as arguments; when a patch handles it, nothing else runs.
        if (!PatchProxy.proxy(new Object[]{this.activity, num}, null, TranslateParagraphActivity.changeQuickRedirect, true, 5508, new Class[]{TranslateParagraphActivity.class, Integer.class}, Void.TYPE).isSupported) {
            // Null and every value other than 1 take the toast path and leave the mode unchanged.
            if (num == null || num.intValue() != 1) {
                ToastUtil.showToast("未识别到文字");
                return;
            }
            // The field is set first because applyMode receives the stored value.
            this.activity.translateMode = TranslateMode.ENGLISH_TO_CHINESE;
            TranslateParagraphActivity translateParagraphActivity = this.activity;
            translateParagraphActivity.applyMode(translateParagraphActivity.translateMode);
        }
    }
}
