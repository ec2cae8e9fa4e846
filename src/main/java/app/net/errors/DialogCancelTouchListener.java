/*
 * Touch listener for the frame around a dialog's content. Any touch it sees dismisses the dialog
 * held by a SearchResultHolder and then notifies the given CancelListener, and it returns false so
 * the touch is not marked as consumed.
 */
package app.net.errors;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.calrevan.utils.CancelListener;

public final class DialogCancelTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CancelListener cancelListener;
    public final SearchResultHolder dialogHelper;

    public DialogCancelTouchListener(SearchResultHolder dialogHelper2, CancelListener cancelListener2) {
        this.dialogHelper = dialogHelper2;
        this.cancelListener = cancelListener2;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // When PatchProxy handles the call, its Boolean result is returned and the dismiss and
        // notify steps are skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 13494, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        SearchResultHolder searchResultHolder = this.dialogHelper;
        searchResultHolder.dismissDialog();
        this.cancelListener.onCancel(searchResultHolder.dialog);
        return false;
    }
}
