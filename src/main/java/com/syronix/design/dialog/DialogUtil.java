package com.syronix.design.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.syronix.design.dialog.template.callback.ItemClickCallback;
import com.syronix.design.dialog.template.listener.OnCloseClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The design library's dialogs of one page: the message and waiting dialogs and toasts of the
 * common DialogUtil, plus a dialog around a given view (centred or as a bottom sheet) and a list
 * dialog. One view or list dialog is shown at a time; a new one replaces the one before.
 */
public class DialogUtil extends com.baidu.homework.common.ui.dialog.DialogUtil {

    private Dialog viewDialog;

    /** A short toast in the running application (declared here so Kotlin callers reach it by this class). */
    public static void showToast(CharSequence text) {
        com.baidu.homework.common.ui.dialog.DialogUtil.showToast(text);
    }

    /** Closes the view or list dialog and the message dialog, where shown. */
    @Override
    public void dismissDialog() {
        super.dismissDialog();
        if (viewDialog != null) {
            try {
                viewDialog.dismiss();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            viewDialog = null;
        }
    }

    public void dismiss() {
        dismissDialog();
    }

    /** A centred dialog around a view, in the given theme. */
    public ViewDialogBuilder createViewDialog(Activity activity, int style) {
        return new ViewDialogBuilder(this, activity, style, false);
    }

    /** A bottom sheet around a view, in the given theme. */
    public ViewDialogBuilder bottomSheetDialog(Activity activity, int style) {
        return new ViewDialogBuilder(this, activity, style, true);
    }

    public ListDialogBuilder createListDialog(Activity activity) {
        return new ListDialogBuilder(this, activity);
    }

    void replaceDialog(Dialog dialog) {
        dismissDialog();
        viewDialog = dialog;
    }

    /** Builds the dialog around a view: an optional title row with a close icon above the view. */
    public static class ViewDialogBuilder {
        private final DialogUtil owner;
        private final Activity activity;
        private final int style;
        private final boolean bottomSheet;
        private View view;
        private CharSequence title;
        private boolean showCloseIcon;
        private OnCloseClickListener closeListener;
        private Runnable onCloseListener;
        private final int[] padding = new int[4];
        private final int[] margin = new int[4];
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        ViewDialogBuilder(DialogUtil owner, Activity activity, int style, boolean bottomSheet) {
            this.owner = owner;
            this.activity = activity;
            this.style = style;
            this.bottomSheet = bottomSheet;
        }

        public ViewDialogBuilder view(View view) {
            this.view = view;
            return this;
        }

        public ViewDialogBuilder contentView(View view) {
            return view(view);
        }

        public ViewDialogBuilder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public ViewDialogBuilder showCloseIcon(boolean show) {
            this.showCloseIcon = show;
            return this;
        }

        /** Shows the close icon; a click on it calls the listener. */
        public ViewDialogBuilder closeListener(OnCloseClickListener listener) {
            this.closeListener = listener;
            this.showCloseIcon = true;
            return this;
        }

        /** Called on a click on the close icon. */
        public ViewDialogBuilder onCloseListener(Runnable listener) {
            this.onCloseListener = listener;
            return this;
        }

        public ViewDialogBuilder padding(int left, int top, int right, int bottom) {
            padding[0] = left;
            padding[1] = top;
            padding[2] = right;
            padding[3] = bottom;
            return this;
        }

        public ViewDialogBuilder margin(int left, int top, int right, int bottom) {
            margin[0] = left;
            margin[1] = top;
            margin[2] = right;
            margin[3] = bottom;
            return this;
        }

        public ViewDialogBuilder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ViewDialogBuilder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /** Shows the dialog in place of the one before; null when the activity is finishing. */
        public Dialog show() {
            if (activity == null || activity.isFinishing()) {
                return null;
            }
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(padding[0], padding[1], padding[2], padding[3]);
            if (title != null || showCloseIcon) {
                FrameLayout header = new FrameLayout(activity);
                if (title != null) {
                    TextView titleView = new TextView(activity);
                    titleView.setText(title);
                    titleView.setGravity(Gravity.CENTER);
                    header.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                }
                if (showCloseIcon) {
                    TextView close = new TextView(activity);
                    close.setText("\u00d7");
                    close.setOnClickListener(v -> {
                        if (closeListener != null) {
                            closeListener.onCloseClick();
                        }
                        if (onCloseListener != null) {
                            onCloseListener.run();
                        }
                    });
                    header.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
                }
                root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (view != null) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(margin[0], margin[1], margin[2], margin[3]);
                root.addView(view, params);
            }
            Dialog dialog = bottomSheet ? new BottomSheetDialog(activity, style) : new Dialog(activity, style);
            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
            owner.replaceDialog(dialog);
            dialog.show();
            return dialog;
        }
    }

    /** Builds a dialog listing the items by their text; a row click goes to the item callback. */
    public static class ListDialogBuilder {
        private final DialogUtil owner;
        private final Activity activity;
        private ItemClickCallback itemCallback;
        private final List<Object> data = new ArrayList<>();

        ListDialogBuilder(DialogUtil owner, Activity activity) {
            this.owner = owner;
            this.activity = activity;
        }

        public ListDialogBuilder setItemCallback(ItemClickCallback callback) {
            this.itemCallback = callback;
            return this;
        }

        public ListDialogBuilder setData(List<?> items) {
            data.clear();
            if (items != null) {
                data.addAll(items);
            }
            return this;
        }

        /** Shows the list in place of the dialog before; backing out of it tells the callback's dismiss. */
        public Dialog show() {
            if (activity == null || activity.isFinishing()) {
                return null;
            }
            ListView listView = new ListView(activity);
            listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, data));
            listView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
                if (itemCallback != null) {
                    itemCallback.onItemClick(view, position);
                }
            });
            Dialog dialog = new Dialog(activity);
            dialog.setContentView(listView);
            dialog.setOnCancelListener((DialogInterface d) -> {
                if (itemCallback != null) {
                    itemCallback.dismiss();
                }
            });
            owner.replaceDialog(dialog);
            dialog.show();
            return dialog;
        }
    }
}
