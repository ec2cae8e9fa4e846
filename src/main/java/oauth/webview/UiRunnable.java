/*
 * Runnable that switches on kind. Kind 0 treats target as a ReloadClickListener, hiding its view
 * and reloading its activity's web view. Any other kind treats target as a
 * StoragePermissionListener and calls reset with fixed arguments.
 */
package oauth.webview;

import android.view.View;

import app.binder.StoragePermissionListener;

public final class UiRunnable implements Runnable {

    public final Object target;

    public final int kind;

    /**
     * @param target object
     * @param kind 0: hide the view and reload
     *             other: reset
     */
    public UiRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {

            case 0:
                // The casts rely on the creator pairing kind 0 with a ReloadClickListener and
                // other kinds with a StoragePermissionListener; a mismatch throws
                // ClassCastException.
                ReloadClickListener clickListener = (ReloadClickListener) target;
                clickListener.view.setVisibility(View.INVISIBLE);
                clickListener.activity.webView.reload();
                break;
            default:
                StoragePermissionListener permissionListener = (StoragePermissionListener) target;
                permissionListener.reset(-30000, -30000, "reset()");
                break;
        }
    }

}
