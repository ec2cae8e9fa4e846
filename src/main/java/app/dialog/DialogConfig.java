/*
 * Holds the settings for one dialog: a fixed type, activity and owning ToastUtil, plus mutable
 * display options that callers set before use.
 */
package app.dialog;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;

import com.baidu.homework.common.ui.dialog.core.BaseDialogBuilder;

/**
 * 对话框配置
 */
public class DialogConfig<T extends DialogConfig> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final int dialogType;
    public final Activity activity;
    public final ToastUtil host;
    /**
     * Both flags start true, so a dialog can be dismissed unless a caller turns this off.
     */
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;
    public BaseDialogBuilder contentView;
    /**
     * Height and width default to 0 until a caller sets them.
     */
    public int dialogHeight;
    public int dialogWidth;

    public DialogConfig(int dialogType, Activity activity, ToastUtil host) {
        this.dialogType = dialogType;
        this.activity = activity;
        this.host = host;
    }
}
