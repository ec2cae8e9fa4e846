/*
 * Forwards QQ SDK IUiListener callbacks to a listener held only weakly, so the SDK keeping this
 * wrapper does not keep the real listener alive; once that listener is collected, callbacks are
 * dropped.
 */
package com.dradenor.parent.activity.passport;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;

public class WeakQQUiListener implements IUiListener {
    /**
     * Each callback checks this reference and does nothing when it is empty.
     */
    private WeakReference<IUiListener> mWeakListener = null;

    public WeakQQUiListener(IUiListener listener) {
        mWeakListener = new WeakReference<>(listener);
    }

    @Override
    public void onComplete(Object o) {
        if (mWeakListener != null && mWeakListener.get() != null) {
            mWeakListener.get().onComplete(o);
        }
    }

    @Override
    public void onError(UiError uiError) {
        if (mWeakListener != null && mWeakListener.get() != null) {
            mWeakListener.get().onError(uiError);
        }
    }

    @Override
    public void onCancel() {
        if (mWeakListener != null && mWeakListener.get() != null) {
            mWeakListener.get().onCancel();
        }
    }
}
