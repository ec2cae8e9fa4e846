/*
 * Adapter that forwards the boolean from a UserUtil.UserMarker result to a popup callback
 * unchanged.
 */
package app.home;

public final class UserUtilCallback implements com.dradenor.parent.activity.user.UserUtil.UserMarker {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
    public final app.popup.PopupCallback listener;

    public UserUtilCallback(app.popup.PopupCallback popupCallback) {
        this.listener = popupCallback;
    }

    public final void onResult(boolean z) {
        // For the patch hook the flag is boxed as a Byte, 1 for true and 0 for false, while the
        // declared parameter type stays boolean.
        if (com.meituan.robust.PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20484, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.listener.onResult(z);
    }
}
