package com.baidu.homework.activity.live.base;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.common.ui.util.DensityUtils;
import com.syronix.airclass.sale.R;

import java.util.List;
import java.util.Locale;

/**
 * Shared view helpers of the live course cards: the discount tags row and the count down text.
 */
public class LiveBaseUtils {

    /**
     * Fills container with one small tag per text, replacing the tags of an earlier bind; with no
     * tags the row is hidden.
     */
    public static void addDiscountTags(Context context, LinearLayout container, List<String> tags) {
        if (container == null) {
            return;
        }
        container.removeAllViews();
        if (tags == null || tags.isEmpty()) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        int padding = DensityUtils.dp2px(context, 4);
        for (String tag : tags) {
            TextView view = new TextView(context);
            view.setText(tag);
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            view.setTextColor(context.getResources().getColor(R.color.live_common_item_orange));
            view.setPadding(padding, 0, padding, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = padding;
            container.addView(view, params);
        }
    }

    /** Seconds left as hours:minutes:seconds, e.g. 3725 gives "01:02:05"; past 99 hours the hours grow. */
    public static String formatCountDown(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
