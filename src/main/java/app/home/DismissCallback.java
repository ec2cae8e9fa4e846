/*
 * Dismiss listener that runs an optional Kotlin callback once the dialog closes. A null callback
 * turns dismissal into a no-op, and the patch check uses BindPhoneStrategy's redirect.
 */
package app.home;

public final class DismissCallback implements android.content.DialogInterface.OnDismissListener {
    public final kotlin.jvm.functions.Function0 callback;

    public DismissCallback(kotlin.jvm.functions.Function0 function0) {
        this.callback = function0;
    }

    @Override
    public final void onDismiss(android.content.DialogInterface dialogInterface) {
        kotlin.jvm.functions.Function0 function0 = this.callback;
        // Static patch hook that goes through BindPhoneStrategy's redirect
        if (!com.meituan.robust.PatchProxy.proxy(new Object[]{function0, dialogInterface}, null, app.home.BindPhoneStrategy.changeQuickRedirect, true, 20477, new Class[]{kotlin.jvm.functions.Function0.class, android.content.DialogInterface.class}, Void.TYPE).isSupported && function0 != null) {
            // The value invoke() returns is dropped, so only the callback's side effects matter.
            function0.invoke();
        }
    }
}
