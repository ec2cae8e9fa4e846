/*
 * Formats a phone number into 3-4-4 digit groups while the user types in ModifyPhoneNumActivity,
 * and keeps its buttons in step. beforeTextChanged records the old length, and onTextChanged sets
 * formatNeeded when the length has changed. afterTextChanged then rewrites the text with spaces,
 * moves the cursor to the end, shows the clear button on step 2 and enables sending a code only
 * for exactly 11 digits.
 */
package app.ui.dialog2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.user.ModifyPhoneNumActivity;

/**
 * 手机号输入监听器 - 自动格式化手机号（3-4-4 分隔空格）
 */
public final class PhoneInputWatcher implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int previousLength;
    public final ModifyPhoneNumActivity activity;
    /**
     * True only when the last edit changed the text length, so an edit that keeps the same length,
     * such as swapping one character for another, is not reformatted.
     */
    public boolean formatNeeded = true;

    public PhoneInputWatcher(ModifyPhoneNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(count),
                new Integer(after)}, this, changeQuickRedirect, false, 25642,
                new Class[]{CharSequence.class, int.class, int.class, int.class},
                Void.TYPE).isSupported) {
            return;
        }
        previousLength = s != null ? s.length() : 0;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before),
                new Integer(count)}, this, changeQuickRedirect, false, 25643,
                new Class[]{CharSequence.class, int.class, int.class, int.class},
                Void.TYPE).isSupported) {
            return;
        }
        int currentLength = s != null ? s.length() : 0;
        formatNeeded = currentLength != previousLength;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 25641,
                new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (s != null) {
            int newLength = s.toString().length();
            if (newLength > 0 && activity.step == 2) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null,
                        ModifyPhoneNumActivity.changeQuickRedirect, true, 25630,
                        new Class[]{ModifyPhoneNumActivity.class}, ImageView.class);
                (result.isSupported ? (ImageView) result.result : activity.getClearButton())
                        .setVisibility(View.VISIBLE);
            }
            String originalText = s.toString();
            // Only spaces are stripped, so any other non-digit character stays in the text and
            // counts toward the 11.
            String digitsOnly = originalText.replaceAll(" ", "");
            if (formatNeeded) {
                StringBuffer formatted = new StringBuffer(digitsOnly);
                int offset = 1;
                int len = digitsOnly.length();
                // Spaces go after the third and the seventh digit, and offset moves later inserts
                // past the spaces already added. For 12345678901 the first space lands at index 3
                // and the second at index 8, giving 123 4567 8901, while 1234 gives 123 4.
                for (int i = 0; i < len; i++) {
                    if ((i == 2 && digitsOnly.length() > 3)
                            || (i == 6 && digitsOnly.length() > 7)) {
                        formatted.insert(i + offset, " ");
                        offset++;
                    }
                }
                // Replacing the text calls this watcher again, and the nested pass formats the
                // same digits. Once a pass leaves the length unchanged, onTextChanged clears
                // formatNeeded and the nested calls stop.
                s.replace(0, s.length(), formatted.toString());
                // The cursor moves to the end of the new text wherever the edit was made.
                PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null,
                        ModifyPhoneNumActivity.changeQuickRedirect, true, 25631,
                        new Class[]{ModifyPhoneNumActivity.class}, EditText.class);
                (result.isSupported ? (EditText) result.result : activity.getPhoneInput())
                        .setSelection(s.toString().length());
                formatNeeded = false;
            }
            // The length is counted on the space-free text, so 123 4567 8901 enables the button,
            // while 10 or 12 digits disable it.
            ModifyPhoneNumActivity.sendCodeButtonOf(activity).setEnabled(digitsOnly.length() == 11);
            ModifyPhoneNumActivity.refreshSubmitState(activity);
        }
    }
}
