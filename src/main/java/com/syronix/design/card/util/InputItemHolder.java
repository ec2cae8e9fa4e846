package com.syronix.design.card.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syronix.design.R;

/**
 * The icon and count of one input-bar item (like, collect): the views of its layout, and bind()
 * that fills them.
 */
public class InputItemHolder {
    public final View rootView;
    public final ImageView iconView;
    public final TextView textView;

    public InputItemHolder(View rootView) {
        this.rootView = rootView;
        this.iconView = rootView.findViewById(R.id.uxc_card_input_item_icon);
        this.textView = rootView.findViewById(R.id.uxc_card_input_item_text);
    }

    /** Shows the icon, and the text in the given colour. */
    public void bind(int iconRes, String text, int textColorRes) {
        if (iconView != null) {
            iconView.setImageResource(iconRes);
        }
        if (textView != null) {
            textView.setText(text);
            textView.setTextColor(ContextCompat.getColor(rootView.getContext(), textColorRes));
        }
    }
}
