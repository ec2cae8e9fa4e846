/*
 * Full-size RelativeLayout that draws the download prompt: a white rounded card, centered with
 * side margins, holding a title, an optional message, and two full-width button rows separated by
 * 1dp dividers. The constructor picks the texts from the dialog type through applyType, and
 * buildLayout creates the views. The cancel and confirm rows report through listener, which
 * CancelClickListener and ConfirmClickListener read directly at click time.
 */
package com.baidu.mobads.container.components.downloadprompt;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.container.util.DisplayUtils;

/**
 * 下载提示
 */
public class DownloadPromptView extends RelativeLayout {
    /**
     * View ids that serve as RelativeLayout anchors: the message goes below TITLE_ID, the first
     * divider and cancel row below CONTAINER_ID, and the second divider and confirm row below
     * BUTTON_ID.
     */
    private static final int CONTAINER_ID = 100000;
    private static final int TITLE_ID = 100001;
    private static final int BUTTON_ID = 100002;
    Context context;
    /**
     * A null listener makes both buttons do nothing.
     */
    PromptListener listener;

    public DownloadPromptView(Context context, boolean isFullScreen, int dialogType, String appName,
                              PromptListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        if (isFullScreen) {
            setBackgroundColor(Color.parseColor(""));
        } else {
            setBackgroundColor(Color.parseColor(""));
        }
        // Makes the area around the card clickable with a no-op handler, so taps there are
        // consumed instead of reaching views behind.
        setOnClickListener(new EmptyClickListener(this));
        // buildLayout only adds views and never removes any, so each later applyType call stacks
        // another card.
        applyType(dialogType, appName);
    }

    /**
     * Maps a dialog type to the title, message, cancel and confirm texts; types 203 to 206 build
     * one string from the app name, while 201, 202 and any other type ignore it.
     */
    public void applyType(int dialogType, String namn) {
        switch (dialogType) {
            case 201:
                buildLayout("", "", "", "");
                break;

            case 202:
                buildLayout("", "", "", "");
                break;

            case 203:
                buildLayout("" + namn + "", "",
                        "", "");
                break;

            case 204:
                buildLayout("",
                        "" + namn + "",
                        "", "");
                break;

            case 205:
            case 206:
                buildLayout("",
                        "" + namn + "",
                        "", "");
                break;

            default:
                buildLayout("", "", "", "");
                break;

        }
    }


    /**
     * Builds the card from top to bottom: content block with title and optional message, 1dp
     * divider, cancel row, 1dp divider, confirm row.
     */
    private void buildLayout(String title, String message, String cancel, String confirm) {
        try {
            RelativeLayout con = new RelativeLayout(context);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.WHITE);
            gradientDrawable.setCornerRadius(DisplayUtils.dp2px(context, 18.0F));
            con.setBackground(gradientDrawable);
            RelativeLayout.LayoutParams conParam = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Centered with 34dp on each side, so the card spans the full width less 68dp.
            conParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            conParam.rightMargin = DisplayUtils.dp2px(context, 34.0F);
            conParam.leftMargin = DisplayUtils.dp2px(context, 34.0F);
            addView(con, conParam);
            // content
            RelativeLayout contentLayout = new RelativeLayout(context);
            contentLayout.setId(CONTAINER_ID);
            RelativeLayout.LayoutParams conLParam = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            conLParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // Content sits 27dp below the card top and 28dp above the first divider, with 26dp
            // side insets.
            conLParam.topMargin = DisplayUtils.dp2px(context, 27.0F);
            conLParam.bottomMargin = DisplayUtils.dp2px(context, 28.0F);
            conLParam.leftMargin = DisplayUtils.dp2px(context, 26.0F);
            conLParam.rightMargin = DisplayUtils.dp2px(context, 26.0F);
            con.addView(contentLayout, conLParam);

            TextView titleView = new TextView(context);
            titleView.setId(TITLE_ID);
            titleView.setGravity(Gravity.CENTER);
            titleView.setText(title);
            titleView.setTextSize(18);
            titleView.setTypeface(null, Typeface.BOLD);
            titleView.setTextColor(Color.BLACK);
            RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            titleParam.addRule(CENTER_HORIZONTAL);
            contentLayout.addView(titleView, titleParam);

            // A null or empty message skips this view, so the divider follows the title directly.
            if (!TextUtils.isEmpty(message)) {
                TextView messageView = new TextView(context);
                messageView.setText(message);
                messageView.setTextSize(12);
                messageView.setGravity(Gravity.CENTER);
                messageView.setTextColor(Color.parseColor(""));
                RelativeLayout.LayoutParams mParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);

                mParam.addRule(RelativeLayout.BELOW, TITLE_ID);
                mParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                mParam.topMargin = DisplayUtils.dp2px(context, 11.0F);

                contentLayout.addView(messageView, mParam);
            }

            View line = new View(context);
            line.setBackgroundColor(Color.parseColor(""));
            RelativeLayout.LayoutParams lineParam = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context, 1.0F));
            lineParam.addRule(RelativeLayout.BELOW, CONTAINER_ID);
            con.addView(line, lineParam);

            TextView cancelView = new TextView(context);
            // Only the cancel row gets an id, because the second divider and the confirm row
            // position themselves below it.
            cancelView.setId(BUTTON_ID);
            cancelView.setText(cancel);
            cancelView.setTypeface(null, Typeface.BOLD);
            cancelView.setOnClickListener( new CancelClickListener(this));
            cancelView.setTextSize(16);
            cancelView.setTextColor(Color.parseColor(""));
            cancelView.setPadding(0, DisplayUtils.dp2px(context, 14.0F), 0, DisplayUtils.dp2px(context, 14.0F));
            cancelView.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams cancelParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            cancelParam.addRule(RelativeLayout.BELOW, CONTAINER_ID);
            // The divider and the cancel row both anchor below the content; this 1dp top margin
            // leaves the 1dp divider visible above the row instead of covered.
            cancelParam.topMargin = DisplayUtils.dp2px(context, 1.0F);
            con.addView(cancelView, cancelParam);

            View line2 = new View(context);
            line2.setBackgroundColor(Color.parseColor(""));
            RelativeLayout.LayoutParams line2Param = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context, 1.0F));
            line2Param.addRule(RelativeLayout.BELOW, BUTTON_ID);
            con.addView(line2, line2Param);
            TextView confirmView = new TextView(context);
            confirmView.setText(confirm);
            confirmView.setTypeface(null, Typeface.BOLD);
            confirmView.setTextSize(16);
            confirmView.setOnClickListener(new ConfirmClickListener(this));
            confirmView.setTextColor(Color.parseColor(""));
            confirmView.setPadding(0, DisplayUtils.dp2px(context, 14.0F), 0, DisplayUtils.dp2px(context, 14.0F));
            confirmView.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams confirmParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            confirmParam.addRule(RelativeLayout.BELOW, BUTTON_ID);
            // Same scheme as the cancel row: line2 and this row both sit below the cancel row, and
            // the margin exposes line2.
            confirmParam.topMargin = DisplayUtils.dp2px(context, 1.0F);
            con.addView(confirmView, confirmParam);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
