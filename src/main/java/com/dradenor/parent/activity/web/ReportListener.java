package com.dradenor.parent.activity.web;

/**
 * The entries of a web page's title-bar popup: report (the page's error report) and share; the
 * popup's share entry is this callback's click.
 */
public interface ReportListener extends WebActionCallback {

    void onReportClick();

    void onShareClick();

    @Override
    default void click() {
        onShareClick();
    }
}
