package com.dradenor.parent.activity.report;

/** One reason a page's error report can give: its type code, its page's name and the reason's text. */
public class ReportItem {
    private final int id;
    private final String title;
    private final String content;

    public ReportItem(int id, String title, String content) {
        this.id = id;
        this.title = title;
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
