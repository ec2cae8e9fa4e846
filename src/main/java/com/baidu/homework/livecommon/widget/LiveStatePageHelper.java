/*
 * Collects an empty text and an error text, and on build makes a centred TextView for each and
 * hands both to the ListPullView as its empty and error state views.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.baidu.homework.common.ui.list.ListPullView;
import com.baidu.homework.common.ui.list.core.ListStateController;

/** Gives a live list its empty and error pages: a centred text each, which the list shows for those states. */
public class LiveStatePageHelper {

    private final Context context;
    private final ListPullView listPullView;
    /**
     * Both texts start empty, so build before the setters gives blank pages.
     */
    private String emptyText = "";
    private String errorText = "";

    public LiveStatePageHelper(Context context, ListPullView listPullView) {
        this.context = context;
        this.listPullView = listPullView;
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    /**
     * The setters take effect only through build; each call creates fresh views for both states.
     */
    public void build() {
        listPullView.setViewForType(ListStateController.ListState.EMPTY_VIEW, textView(emptyText));
        listPullView.setViewForType(ListStateController.ListState.ERROR_VIEW, textView(errorText));
    }

    /**
     * The view uses the helper's context and keeps the default text size and colour.
     */
    private TextView textView(String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }
}
