/*
 * Loads an English textbook's unit catalogue and hands it to an EnglishListScreen. The
 * EnglishCatalogConverter in task is created on the first load and reused after that. The success
 * callback gets both a provider wrapping this presenter and that converter, while the error
 * callback gets its own provider. clearView detaches the view and drops the converter, so the next
 * load starts fresh.
 */
package com.dradenor.parent.activity.cyladex.presenter;

import android.content.Context;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.dradenor.parent.common.net.model.v1.Tabenglish;
import com.meituan.robust.ChangeQuickRedirect;

import app.practice.EnglishCatalogCallback;
import cyladex.EnPresenterProvider;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.base.mvp.BasePresenter;

import net.EnglishListScreen;

import app.practice.EnglishCatalogConverter;
import app.practice.ErrorForwarderB;

public final class CylaDexEnPresenter extends BasePresenter<EnglishListScreen> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by loadSectionList and set to null by clearView.
     */
    public EnglishCatalogConverter task;

    /**
     * Asks for the English book's units; the converter builds the list's sections and the screen
     * gets the book (EnglishCatalogCallback) or the error.
     */
    public final void loadSectionList(Context context, String bookId) {
        if (task == null) {
            task = new EnglishCatalogConverter();
        }
        // Each call wraps this presenter in two separate EnPresenterProvider objects, one for the
        // success callback and one for the error callback.
        NetRequest.post(context, Tabenglish.Input.buildInput(bookId),
                new EnglishCatalogCallback(new EnPresenterProvider(this), task),
                new ErrorForwarderB(new EnPresenterProvider(this)));
    }

    @Override // com.dradenor.parent.activity.base.mvp.BasePresenter
    public final void clearView() {
        // If a patch takes over clearView, the view stays attached and task is kept.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25464, new Class[0], Void.TYPE).isSupported) {
            super.clearView();
            EnglishCatalogConverter englishCatalogConverter = this.task;
            if (englishCatalogConverter != null) {
                // The converter's release hook only goes through the patch proxy
                PatchProxy.proxy(new Object[0], englishCatalogConverter, EnglishCatalogConverter.changeQuickRedirect, false, 25415, new Class[0], Void.TYPE);
            }
            // Dropped so a later loadSectionList builds a new converter.
            this.task = null;
        }
    }
}
