package app.dialog;

import android.content.Context;
import android.widget.Toast;

/**
 * The app's dialog helper. Its toast members hand on to
 * {@link com.dradenor.parent.utils.ToastUtil}.
 */
public class ToastUtil {

    public interface ButtonClickListener {
        void OnLeftButtonClick();

        void OnRightButtonClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public static void showToast(CharSequence text) {
        com.dradenor.parent.utils.ToastUtil.showToast(text);
    }

    public static void show(CharSequence text) {
        com.dradenor.parent.utils.ToastUtil.showToast(text);
    }

    public static void toast(CharSequence text) {
        com.dradenor.parent.utils.ToastUtil.showToast(text);
    }

    /** The type (0 plain text) picks the toast's look; every type shows the text. */
    public static void showToast(Context context, int type, CharSequence text) {
        com.dradenor.parent.utils.ToastUtil.showToast(context, text, Toast.LENGTH_SHORT);
    }

    /** Shows the text placed by gravity, moved by offset on both axes. */
    public static void showToast(Context context, int type, int duration, int gravity, int offset, CharSequence text) {
        com.dradenor.parent.utils.ToastUtil.postToast(context, text, duration, gravity, offset, offset);
    }

    public static void postToast(Context context, CharSequence text, int gravity, int xOffset, int yOffset) {
        com.dradenor.parent.utils.ToastUtil.postToast(context, text, Toast.LENGTH_SHORT, gravity, xOffset, yOffset);
    }
}
