/*
 * Handles the picture translation response for the word translation screen. On success it closes
 * the waiting dialog, maps the output to a result bean stored on the activity and calls the
 * activity's empty-result logging. It then fills the screen unless a patch takes that step, and
 * saves a record with the activity's search tag and image bytes. On error it only closes the
 * dialog.
 */
package com.homework.translate.word;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Search_submit_pictranslate;
import com.homework.translate.ResponseCallback;
import com.homework.translate.model.TranslateResultBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

import app.feedback3.TranslateMapper;
import com.homework.translate.model.RecordHelper;

public final class PicTranslateCallback implements ResponseCallback<Search_submit_pictranslate> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final TranslateWordActivity activity;

    public PicTranslateCallback(TranslateWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Search_submit_pictranslate serializable) {
        Object[] args = new Object[]{serializable};
        ChangeQuickRedirect changeQuickRedirect = PicTranslateCallback.changeQuickRedirect;
        // The outer check is keyed to an Object parameter and the inner one to the typed output,
        // so a patch can replace either layer; a null output still closes the dialog but stores
        // nothing.
        if (!PatchProxy.proxy(args, this, changeQuickRedirect, false, 5935, new Class[]{Object.class}, Void.TYPE).isSupported) {
            Search_submit_pictranslate output = (Search_submit_pictranslate) serializable;
            if (!PatchProxy.proxy(new Object[]{output}, this, changeQuickRedirect, false, 5933, new Class[]{Search_submit_pictranslate.class}, Void.TYPE).isSupported) {
                this.activity.getDialogUtil().dismissWaitingDialog();
                if (output != null) {
                    final TranslateResultBean result = TranslateMapper.INSTANCE.toTranslateResult(output);
                    // resultBean must be set before populateResult and before later bubble taps,
                    // which read its sid and log ext.
                    this.activity.resultBean = result;
                    TranslateWordActivity.logEmptyResult(this.activity);
                    if (!PatchProxy.proxy(new Object[]{this.activity}, null, TranslateWordActivity.changeQuickRedirect, true, 5918, new Class[]{TranslateWordActivity.class}, Void.TYPE).isSupported) {
                        this.activity.populateResult();
                    }
                    int searchTag = this.activity.searchTag;
                    byte[] imageBytes = this.activity.imageBytes;
                    // This sits outside the populate check, so the record is saved even when a
                    // patch took that step.
                    RecordHelper.INSTANCE.convertSaveRecord(result, searchTag, imageBytes);
                }
            }
        }
    }

    @Override
    public final void onError(NetError error) {
        if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 5934, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            this.activity.getDialogUtil().dismissWaitingDialog();
        }
    }
}
