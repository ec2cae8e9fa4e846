package com.syronix.design.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Bottom sheet dialog whose sheet opens at a given peek height and never grows taller than a
 * given maximum height. A value of 0 or less leaves that measure to the sheet's default.
 */
public class CustomHeightBottomSheetDialog extends BottomSheetDialog {

    private final int peekHeight;
    private final int maxHeight;

    public CustomHeightBottomSheetDialog(Context context, int peekHeight, int maxHeight) {
        super(context);
        this.peekHeight = peekHeight;
        this.maxHeight = maxHeight;
    }

    /** The sheet in the given theme. */
    public CustomHeightBottomSheetDialog(Context context, int theme, int peekHeight, int maxHeight) {
        super(context, theme);
        this.peekHeight = peekHeight;
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onStart() {
        super.onStart();
        BottomSheetBehavior<?> behavior = getBehavior();
        if (peekHeight > 0) {
            behavior.setPeekHeight(peekHeight);
        }
        if (maxHeight > 0) {
            View sheet = findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (sheet != null) {
                ViewGroup.LayoutParams params = sheet.getLayoutParams();
                if (sheet.getHeight() > maxHeight || params.height > maxHeight) {
                    params.height = maxHeight;
                    sheet.setLayoutParams(params);
                } else {
                    sheet.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(final View v, int left, int top, int right, int bottom,
                                int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            v.removeOnLayoutChangeListener(this);
                            if (v.getHeight() > maxHeight) {
                                // Posted: a layout request made while the sheet is being laid out is dropped.
                                v.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ViewGroup.LayoutParams lp = v.getLayoutParams();
                                        lp.height = maxHeight;
                                        v.setLayoutParams(lp);
                                    }
                                });
                            }
                        }
                    });
                }
            }
        }
    }
}
