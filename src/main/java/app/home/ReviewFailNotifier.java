/*
 * Maps any network error on its request to onResult(false) on the given popup callback. The error
 * object itself is ignored.
 */
package app.home;

public final class ReviewFailNotifier extends com.baidu.homework.common.net.NetRequest.ErrorListener {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
    public final app.popup.PopupCallback listener;

    public ReviewFailNotifier(app.popup.PopupCallback popupCallback) {
        this.listener = popupCallback;
    }

    @Override
    public final void onErrorResponse(com.baidu.homework.common.net.NetError netError) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 20518, new Class[]{com.baidu.homework.common.net.NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same contract as the success path's boolean, so the callback cannot tell failure from a
        // negative result.
        this.listener.onResult(false);
    }
}
