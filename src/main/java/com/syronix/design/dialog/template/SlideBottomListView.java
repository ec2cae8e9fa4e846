package com.syronix.design.dialog.template;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import listener.SlideListener;
import model.SheetItem;

/**
 * A list for a bottom sheet: one row per item showing its title (a checked item's in the accent
 * colour), then, apart from them, a cancel row. A click on a row tells the callback the row's
 * position; the cancel row tells it to dismiss.
 */
public class SlideBottomListView<T extends SheetItem> extends LinearLayout {

    private final LinearLayout itemLayout;
    private final TextView cancelView;
    private SlideListener callback;

    public SlideBottomListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFF5F5F5);
        float radius = dp(16);
        background.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        setBackground(background);

        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(VERTICAL);
        addView(itemLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancelView = createRow(context);
        cancelView.setVisibility(GONE);
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.dismiss();
                }
            }
        });
        LayoutParams cancelParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(56));
        cancelParams.topMargin = dp(8);
        addView(cancelView, cancelParams);
    }

    /** The text of the cancel row; an empty text leaves the row out. */
    public void setCancle(String text) {
        cancelView.setText(text);
        cancelView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setSlideCallBack(SlideListener callback) {
        this.callback = callback;
    }

    /** Adds a row per item after the rows already there; positions count from the first row. */
    public void addItems(List<? extends T> items) {
        if (items == null) {
            return;
        }
        for (T item : items) {
            final int position = itemLayout.getChildCount();
            TextView row = createRow(getContext());
            row.setText(item.getTitle());
            if (item.isChecked()) {
                row.setTextColor(0xFF3C7CFC);
            }
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onItemClick(position, v);
                    }
                }
            });
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(56));
            if (position > 0) {
                params.topMargin = 1;
            }
            itemLayout.addView(row, params);
        }
    }

    private TextView createRow(Context context) {
        TextView row = new TextView(context);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setTextColor(0xFF141414);
        row.setBackgroundColor(Color.WHITE);
        return row;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
