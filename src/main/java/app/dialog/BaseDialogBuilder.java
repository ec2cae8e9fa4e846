package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.baidu.homework.common.ui.dialog.core.AlertDialog;
import com.baidu.homework.common.ui.dialog.core.DialogModifier;
import com.meituan.robust.ChangeQuickRedirect;

import java.lang.ref.WeakReference;

/**
 * What one dialog of a ToastUtil shows: its texts, the button listener, whether it can be
 * cancelled, the modifier that changes its layout and the theme. Subclasses build the dialog of
 * their type in create().
 */
public abstract class BaseDialogBuilder<T extends BaseDialogBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final int type;
    public final Activity activity;
    public final ToastUtil utils;
    public CharSequence title;
    public CharSequence positiveText;
    public CharSequence negativeText;
    public WeakReference<ToastUtil.ButtonClickListener> negListener;
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;
    public DialogInterface.OnCancelListener dismissListener;
    public DialogModifier modify;
    public int themeId;
    public int style;

    public BaseDialogBuilder(int type, Activity activity, ToastUtil utils) {
        this.type = type;
        this.activity = activity;
        this.utils = utils;
    }

    /** The listener of both buttons; held weakly, read when the dialog is created. */
    @SuppressWarnings("unchecked")
    public T setButtonClickListener(ToastUtil.ButtonClickListener listener) {
        this.negListener = new WeakReference<>(listener);
        return (T) this;
    }

    /** Builds and shows the dialog of this builder's type through its ToastUtil. */
    public abstract AlertDialog create();
}
