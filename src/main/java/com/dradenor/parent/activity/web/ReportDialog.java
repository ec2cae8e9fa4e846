package com.dradenor.parent.activity.web;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.dradenor.parent.R;

/**
 * The title bar's popup of a web page with a report entry: share and report (the close entry),
 * dropped down under the button that opened it; either entry closes it first.
 */
public final class ReportDialog {
    private final PopupHolder holder = new PopupHolder();

    public void show(Activity activity, View anchor, final ReportListener listener) {
        View layout = View.inflate(activity, R.layout.popup_window_share, null);
        layout.findViewById(R.id.web_action_bar_share_img).setOnClickListener(new SharePopupClickListener(holder, listener));
        layout.findViewById(R.id.web_action_bar_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.popupWindow.dismiss();
                listener.onReportClick();
            }
        });
        holder.popupWindow = new PopupWindow(layout, -2, -2, false);
        holder.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        holder.popupWindow.setOutsideTouchable(true);
        holder.popupWindow.setFocusable(true);
        holder.popupWindow.showAsDropDown(anchor, 0, 0);
    }
}
