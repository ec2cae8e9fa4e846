package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dradenor.parent.R;

/**
 * Shows one dialog at a time around a view the caller builds: {@link #customDialog} sets it up,
 * {@link CustomDialogBuilder#show()} shows it in place of the helper's earlier dialog, and
 * {@link #dismiss()} closes it.
 */
public class DialogHelper {

    /** The two buttons of a dialog. */
    public interface ButtonClickListener {
        void OnLeftButtonClick();

        void OnRightButtonClick();
    }

    private Dialog dialog;

    public CustomDialogBuilder customDialog(Activity activity) {
        return new CustomDialogBuilder(activity);
    }

    /** Closes the dialog that this helper shows, if any. */
    public void dismiss() {
        Dialog shown = dialog;
        dialog = null;
        if (shown != null && shown.isShowing()) {
            try {
                shown.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** A dialog around a custom view: the padding of its frame, the margins of the view, cancelable or not. */
    public final class CustomDialogBuilder {
        private final Activity activity;
        private final int[] padding = new int[4];
        private final int[] margin = new int[4];
        private View view;
        private boolean cancelable = true;
        private DialogInterface.OnDismissListener dismissListener;

        CustomDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public CustomDialogBuilder setPadding(int left, int top, int right, int bottom) {
            padding[0] = left;
            padding[1] = top;
            padding[2] = right;
            padding[3] = bottom;
            return this;
        }

        public CustomDialogBuilder setMargin(int left, int top, int right, int bottom) {
            margin[0] = left;
            margin[1] = top;
            margin[2] = right;
            margin[3] = bottom;
            return this;
        }

        public CustomDialogBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public CustomDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CustomDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        /** Shows the dialog; nothing is shown for a finishing activity. */
        public Dialog show() {
            if (activity == null || activity.isFinishing()) {
                return null;
            }
            DialogHelper.this.dismiss();
            FrameLayout frame = new FrameLayout(activity);
            frame.setPadding(padding[0], padding[1], padding[2], padding[3]);
            if (view != null) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(margin[0], margin[1], margin[2], margin[3]);
                frame.addView(view, params);
            }
            Dialog created = new Dialog(activity, R.style.common_dialog_theme);
            created.setContentView(frame);
            created.setCancelable(cancelable);
            created.setOnDismissListener(dismissListener);
            created.show();
            dialog = created;
            return created;
        }
    }
}
