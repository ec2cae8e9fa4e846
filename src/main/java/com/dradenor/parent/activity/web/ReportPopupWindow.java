/*
 * Shows a dropdown menu under an anchor view with share and report entries. Each entry first
 * dismisses the popup, then forwards to the matching callback method; with a null callback a tap
 * only closes the menu.
 */
package com.dradenor.parent.activity.web;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dradenor.parent.R;

/**
 * 动态网页右上角弹出窗口
 *
 */
public class ReportPopupWindow {
    /**
     * The click listeners read this field rather than a local variable, so they always dismiss the
     * most recently shown popup, even if an earlier call created another.
     */
    PopupWindow popupWindow = null;

    public void showArticleTools(final Activity context, View convertView, final ArticleToolsCallBack callBack) {
        View popupWindowView = View.inflate(context, R.layout.article_tools_popup_window, null);
        popupWindowView.findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                if (callBack != null) {
                    callBack.articleShare();
                }
            }
        });
        popupWindowView.findViewById(R.id.tv_rebort).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                if (callBack != null) {
                    callBack.articleReport();
                }
            }
        });

        // Non-focusable at construction but made focusable below. Together with the transparent
        // background and outside touch, this lets a tap outside the menu close it.
        popupWindow = new PopupWindow(popupWindowView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
        // 设置背景颜色
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // 设置点击外部可关闭
        popupWindow.setOutsideTouchable(true);
        // 设置可以获取焦点
        popupWindow.setFocusable(true);
        // Zero offsets place the menu directly below the anchor.
        popupWindow.showAsDropDown(convertView, 0, 0);
    }
}
