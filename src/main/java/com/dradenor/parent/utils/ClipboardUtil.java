/*
 * Copies text to and reads text from the system clipboard through the application context. It uses
 * the older text-only manager below API 11 and the ClipData manager from API 11 on. Both methods
 * catch exceptions: copy then returns false and read returns null.
 */
package com.dradenor.parent.utils;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;

import com.dradenor.parent.base.BaseApplication;

public class ClipboardUtil {

    public static boolean copyToClipboard(String text) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager cmb = (ClipboardManager) BaseApplication.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(text);
            } else {
                android.content.ClipboardManager cmb = (android.content.ClipboardManager) BaseApplication.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
                // "text" is only the clip's label; the copied content is the text argument.
                ClipData clip = ClipData.newPlainText("text", text);
                cmb.setPrimaryClip(clip);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getTextFromClipboard() {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager cmb = (ClipboardManager) BaseApplication.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb.hasText()) {
                    return cmb.getText().toString();
                }
            } else {
                android.content.ClipboardManager cmb = (android.content.ClipboardManager) BaseApplication.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb.hasPrimaryClip()) {
                    ClipData data = cmb.getPrimaryClip();

                    if (data != null && data.getItemCount() > 0) {
                        // Only the first item is read. An item with no text gives a null
                        // getText(), whose toString throws; that is caught below, so the method
                        // returns null.
                        return data.getItemAt(0).getText().toString();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null covers an empty clipboard, a clip with no items, and any failure alike.
        return null;
    }

}
