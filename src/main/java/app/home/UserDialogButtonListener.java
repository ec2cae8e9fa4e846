/*
 * Handles the two buttons of a dialog that offers either logging out or binding a phone number,
 * both through the UserManager singleton. The activity passed in is held so that the binding flow
 * can be launched from it.
 */
package app.home;

public final class UserDialogButtonListener implements app.dialog.ToastUtil.ButtonClickListener {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
    public final android.app.Activity activity;

    public UserDialogButtonListener(android.app.Activity activity2) {
        // The activity is kept for as long as this listener lives and is used only by the right
        // button.
        this.activity = activity2;
    }

    @Override
    public final void OnLeftButtonClick() {
        if (com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20478, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Left button logs out.
        com.dradenor.parent.user.UserManager.getInstance().clearLoginState();
    }

    @Override
    public final void OnRightButtonClick() {
        if (com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20479, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Right button starts the phone binding from the held activity, with request code 0.
        com.dradenor.parent.user.UserManager.getInstance().startPhoneBind(this.activity, 0);
    }
}
