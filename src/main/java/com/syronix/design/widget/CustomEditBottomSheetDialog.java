package com.syronix.design.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Bottom sheet dialog for an edit panel, whose window takes the width and height its creator sets
 * (in pixels) once the sheet has laid out its default size.
 */
public class CustomEditBottomSheetDialog extends CustomHeightBottomSheetDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Window dialogWindow;
    public int width;
    public int height;

    public CustomEditBottomSheetDialog(Context context, int theme, int width, int height) {
        super(context, theme, 0, 0);
    }

    @Override
    public void show() {
        super.show();
        // onCreate has sized the window to the sheet's peek height by now; the given size replaces it.
        if (dialogWindow != null && width > 0 && height > 0) {
            dialogWindow.setLayout(width, height);
        }
    }
}
