/*
 * Builds a custom-view dialog for builder type 2. create() picks one of two layout modifiers:
 * ZeroPaddingModifier when fullWidth is requested and no button label is set, otherwise
 * SidePaddingModifier with its 20 dp side padding. The builder's fields are then copied into
 * locals and passed to ToastUtil.createViewDialog. If fullScreen is on and the result has a
 * window, that window gets the full-screen flag. Any other type yields null.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.baidu.homework.common.ui.dialog.core.AlertDialog;
import com.baidu.homework.common.ui.dialog.core.DialogModifier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class SidePaddingDialogBuilder extends BaseDialogBuilder<SidePaddingDialogBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The content view passed to createViewDialog.
     */
    public View customView;
    /**
     * Requests edge-to-edge content; create() clears it whenever a button label is present.
     */
    public boolean fullWidth;
    /**
     * When true, create() adds FLAG_FULLSCREEN to the built dialog's window.
     */
    public boolean fullScreen;

    public SidePaddingDialogBuilder(int type, Activity activity, ToastUtil utils) {
        super(type, activity, utils);
    }

    @Override
    public final AlertDialog create() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                this,
                changeQuickRedirect,
                false,
                1184,
                new Class[0],
                AlertDialog.class);
        if (result.isSupported) {
            return (AlertDialog) result.result;
        }
        switch (type) {
            case 2:
                if (null == this.modify) {
                    this.modify = new DialogModifier();
                }
                // A button row rules out the zero-padding layout, so fullWidth is forced off. For
                // example, a dialog with only a negative label still gets side padding. The field
                // itself is changed, so it stays false on a later create() call.
                if (!TextUtils.isEmpty(positiveText) || !TextUtils.isEmpty(negativeText)) {
                    fullWidth = false;
                }
                if (fullWidth) {
                    // Modifiers are appended to the shared chain, so calling create() twice adds a
                    // second padding modifier.
                    this.modify.addModify(new ZeroPaddingModifier());
                } else {
                    this.modify.addModify(new SidePaddingModifier());
                }
                final CharSequence title = this.title;
                final CharSequence posButtonLabel = this.positiveText;
                final CharSequence negButtonLabel = this.negativeText;
                final ToastUtil.ButtonClickListener negListener = this.negListener == null ? null : this.negListener.get();
                final View customView = this.customView;
                final boolean cancelable = this.cancelable;
                final boolean canceledOnTouchOutside = this.canceledOnTouchOutside;
                final DialogInterface.OnCancelListener dismissListener = this.dismissListener;
                final DialogModifier modify = this.modify;
                final int themeId = this.themeId;
                final int style = this.style;

                // The trailing null fills a createViewDialog parameter that this builder never
                // sets.
                AlertDialog dialog = utils.createViewDialog
                        (activity,
                                title,
                                posButtonLabel,
                                negButtonLabel,
                                negListener,
                                customView,
                                cancelable,
                                canceledOnTouchOutside,
                                dismissListener,
                                modify,
                                themeId,
                                style, null);
                // A full-screen dialog hides the status bar, as DialogUtil's view dialogs do.
                if (fullScreen && dialog != null && dialog.getWindow() != null) {
                    // Passing the same bit as both flag and mask turns FLAG_FULLSCREEN on and
                    // leaves the window's other flags unchanged.
                    dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                return dialog;
        }
        // Returned for every type other than 2.
        return null;
    }
}
