/*
 * Builds a plain white bar in code, with a back mark and a title, which a Controller adds to a
 * page's root and removes again. The Controller keeps the root and at most one bar: show creates
 * and adds the bar on first use and rebinds its title on each call, and dismiss removes it from
 * its parent and forgets it, so the next show builds a new one. attach must come before show, or
 * show does nothing.
 */
package com.baidu.homework.livecommon.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.common.ui.util.DensityUtils;

/**
 * The title bar a web page without its own title bar shows over an error, so the user still has a
 * way back: a back mark that closes the page, and the title.
 */
public class WebErrorTitleBar extends LinearLayout {

    public WebErrorTitleBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
    }

    void bind(String title) {
        // bind rebuilds both children on each call, so repeated show calls do not stack extra
        // views.
        removeAllViews();
        TextView back = new TextView(getContext());
        back.setText("<");
        back.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        back.setTextColor(Color.BLACK);
        // Padding of 12 dp, converted to px, on the left and right only, so the tap area is wider
        // than the glyph.
        int padding = DensityUtils.dp2px(getContext(), 12);
        back.setPadding(padding, 0, padding, 0);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context can be finished; with any other context the back mark
                // does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        TextView titleView = new TextView(getContext());
        // A null or empty title shows as empty text.
        titleView.setText(TextUtils.isEmpty(title) ? "" : title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        titleView.setTextColor(Color.BLACK);
        titleView.setSingleLine(true);
        // Zero width with weight 1 gives the title the rest of the row after the back mark; one
        // line keeps it from wrapping.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /** Shows the bar at the top of a page's root, at most once, and takes it away again. */
    public static class Controller {
        private ViewGroup root;
        private WebErrorTitleBar bar;

        public static Controller create() {
            return new Controller();
        }

        public Controller attach(View root) {
            // A root that is not a ViewGroup is stored as null, which makes show do nothing.
            this.root = root instanceof ViewGroup ? (ViewGroup) root : null;
            return this;
        }

        public void show(String title) {
            if (root == null) {
                return;
            }
            // Only the first show after creation or after a dismiss adds a bar, full width and 48
            // dp high; later calls reuse it.
            if (bar == null) {
                bar = new WebErrorTitleBar(root.getContext());
                root.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        DensityUtils.dp2px(root.getContext(), 48)));
            }
            bar.bind(title);
            bar.setVisibility(View.VISIBLE);
        }

        public void dismiss() {
            if (bar != null && bar.getParent() instanceof ViewGroup) {
                ((ViewGroup) bar.getParent()).removeView(bar);
            }
            // The field is cleared even when the bar had no parent, so the next show builds and
            // adds a new bar.
            bar = null;
        }
    }
}
