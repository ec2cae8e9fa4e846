/*
 * Turns a result callback into an action on the owning activity: in mode 0 a result of 1 switches
 * paragraph translation to Chinese-to-English, and in any other mode a true result closes the
 * activity.
 */
package com.homework.translate.paragraph;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.meituan.robust.PatchProxy;
import com.dradenor.calrevan.base.BaseLibActivity;
import com.dradenor.calrevan.search.AbstractCalreVanActivity;

import app.dialog.ToastUtil;
import callback.ResultCallback;
import com.homework.translate.model.TranslateMode;

/**
 * One callback class serves two callers, selected by mode. Mode 0 expects a
 * TranslateParagraphActivity and an Integer result. Any other mode expects an
 * AbstractCalreVanActivity and a Boolean result.
 */
public final class EnglishSourceCallback implements ResultCallback {
    /**
     * Fixed at construction and must match the activity's type, since each branch casts activity
     * and a mismatch throws ClassCastException.
     */
    public final int mode;
    public final ZybBaseActivity activity;

    public EnglishSourceCallback(ZybBaseActivity zybBaseActivity, int i) {
        this.mode = i;
        this.activity = zybBaseActivity;
    }

    @Override
    public final void callback(Object obj) {
        switch (mode) {
            case 0: {
                TranslateParagraphActivity translateParagraphActivity = (TranslateParagraphActivity) this.activity;
                Integer num = (Integer) obj;
                if (!PatchProxy.proxy(new Object[]{translateParagraphActivity, num}, null, TranslateParagraphActivity.changeQuickRedirect, true, 5507, new Class[]{TranslateParagraphActivity.class, Integer.class}, Void.TYPE).isSupported) {
                    // Null or any value other than 1 shows the no-text toast and keeps the current
                    // mode.
                    if (num == null || num.intValue() != 1) {
                        ToastUtil.showToast("未识别到文字");
                    } else {
                        // The field is updated inside the argument expression, so the activity
                        // keeps CHINESE_TO_ENGLISH after applyMode returns.
                        translateParagraphActivity.applyMode(translateParagraphActivity.translateMode = TranslateMode.CHINESE_TO_ENGLISH);
                    }
                }
                return;
            }
            default: {
                AbstractCalreVanActivity abstractCalreVanActivity = (AbstractCalreVanActivity) this.activity;
                Boolean bool = (Boolean) obj;
                // finish() runs only when no patch handles the call and the result is true; false
                // leaves the activity open.
                if (!PatchProxy.proxy(new Object[]{abstractCalreVanActivity, bool}, null, AbstractCalreVanActivity.changeQuickRedirect, true, 14839, new Class[]{AbstractCalreVanActivity.class, Boolean.class}, Void.TYPE).isSupported && bool.booleanValue()) {
                    abstractCalreVanActivity.finish();
                }
                return;
            }
        }
    }
}
